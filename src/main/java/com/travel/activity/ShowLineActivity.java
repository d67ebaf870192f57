/*
 * Shows a tile map centred on the latitude and longitude passed in the intent, titled with the
 * name of a RouteLink. onCreate looks up the stored CountryInfo for contentId to choose mapSource
 * and mapType, builds the MapPageView, then calls createMapView followed by initMap and starts a
 * loader thread. The LoadListener callbacks can switch mapType between 0 and 1. Each switch calls
 * reloadMap, which discards the map view and builds a new one with the old zoom, centre and
 * selected marker, then redraws through drawRoute. onStop empties mapContainer, and onRestart
 * rebuilds it through reloadMap.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.LoadListener;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.FilterTitleBar;
import com.cx.widget.MapPageView;
import com.cx.widget.OfflineDownloadDialog;
import com.cx.wifihint.WifiHintListener;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.RouteLink;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.MapHelper;
import com.brimeto.util.MapUtils;
import com.brimeto.util.PoiMarkerBuilder;
import com.brimeto.util.StateListener;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.c_2;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;

@SuppressLint("HandlerLeak")
@TargetApi(8)
public class ShowLineActivity extends BaseActivity implements View.OnClickListener,LoadListener,StateListener
{
	private FilterTitleBar titleBar;
	DesktopDao routeDb;
	PoiMark selectedPoi;
	DownloadDao offlineHelper;
	/**
	 * poiLinkId selects the record whose marker type onLoadEnd checks. contentId selects the route
	 * record and is passed to the map view and marker builder.
	 */
	long poiLinkId;
	long contentId;
	private ImageTaskQueue routeLoader;
	RouteLink routeLink;
	private CountryInfo route;
	/**
	 * Starting zoom handed to initMap in onCreate. Reloads reuse the current map value instead.
	 */
	private int initialZoom = 3;
	private LocationCoordinate2D coordinate;
	private MapPageView mapScreen;
	/**
	 * Values checked here: 0 shows the download button, 3 shows the Wi-Fi hint, and onLoadStart
	 * and onLoadEnd move it between 0 and 1.
	 */
	private int mapType;
	private double latitude;
	private c_2 tileSource;
	private double longitude;
	private RelativeLayout mapContainer;
	XYZMapView mapView;
	ProgressBar progressBar;
	ImageView locateButton;
	List<PoiMark> poiMarks = new ArrayList<PoiMark>();
	boolean isLocating = false;
	/**
	 * Taken from the stored route's status when a record exists, otherwise it stays 0.
	 */
	int mapSource;
	boolean shouldCenter;
	OfflineDownloadDialog updateDialog;
	ImageView maskView;
	private WifiHintListener downloadController;
	ConfirmExitDialog downloadDialog;

	Handler handler = new ShowLineMessageHandler(this);

	private View.OnClickListener locateClickListener = new ShowLineLocateClickListener(this);

	private View.OnClickListener updateClickListener = new UpdateClickListener(this);

	private View.OnClickListener downloadClickListener = new ShowLineDownloadCancelListener(this);

	private View.OnClickListener cancelClickListener = new ShowLineClickListener(this);

	static MapHelper getMapHelper(ShowLineActivity activity)
	{
		return null;
	}

	static void hideUpdateDialog(ShowLineActivity activity)
	{
		activity.updateDialog.hide();
		activity.maskView.setVisibility(View.GONE);
	}

	static void dismissDownloadDialog(ShowLineActivity activity)
	{
		activity.downloadDialog.dismiss();
		activity.maskView.setVisibility(View.GONE);
	}

	static void zoomIn(ShowLineActivity activity)
	{
		activity.mapView.f().a(activity.mapView.d() + 1);
	}

	/**
	 * Mirrors zoomIn with a step of minus one.
	 */
	static void zoomOut(ShowLineActivity activity)
	{
		activity.mapView.f().a(activity.mapView.d() - 1);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		Intent intent = getIntent();

		Bundle bundle = intent.getExtras();

		// Missing coordinates default to 0.0.
		latitude = bundle.getDouble("lat");

		longitude = bundle.getDouble("lon");
		
		contentId = bundle.getLong("contentId");
		
		coordinate = MapUtils.getCurrentCoordinate();
		
		// Decides in initMap whether the last known location is passed to the map.
		shouldCenter = MapUtils.isNear(coordinate, latitude, longitude);
		
		// The caller must supply "routeLink", because its names are read below without a null
		// check.
		routeLink = (RouteLink) bundle.getSerializable("routeLink");
		
		poiLinkId = bundle.getLong("poiLinkId");
		
		updateDialog = new OfflineDownloadDialog(this, R.style.dialog);	
		
		updateDialog.setCancelable(false);
		
		updateDialog.getConfirmIcon().setOnClickListener(updateClickListener);

		downloadDialog = new ConfirmExitDialog(this, R.style.dialog);
		
		downloadDialog.setMessage("下载离线地图，境外使用零流量!");
		
		downloadDialog.confirmButton.setText("立即下载");
		
		downloadDialog.getCancelIcon().setOnClickListener(downloadClickListener);
		
		downloadDialog.getConfirmIcon().setOnClickListener(cancelClickListener);
		
		downloadDialog.setCancelable(false);
		
		Context context = getApplicationContext();
		
		routeDb = new DesktopDao(context);
		
		offlineHelper = new DownloadDao(this);
		
		// route may be null. mapSource then stays 0 and resolveMapType receives null.
		route = routeDb.getDesktop(contentId, 0);
		
		if(route != null)
		{
			mapSource = route.status;
		}
		
		mapType = MapUtils.resolveMapType(this, route);
		
		GeoPoint centerPoint =  new GeoPoint(latitude, longitude);
		
		mapScreen = new MapPageView(this, screenWidth, this);
		
		titleBar = mapScreen.filterBar;
		
		titleBar.setActionListener(this);
		
		mapContainer = mapScreen.mapRoot;
		
		titleBar.showTitleOnly();
		
		// The Chinese name is used unless it is blank, in which case the English name is shown.
		if(!HtmlTextUtils.isBlank(routeLink.nameChs))
		{
			titleBar.titleText.setText(routeLink.nameChs);
		}
		else
		{
			titleBar.titleText.setText(routeLink.nameEng);
		}
		
		progressBar = mapScreen.progressBar;
		
		locateButton = mapScreen.locateButton;

		maskView = mapScreen.overlayImage;
		
		locateButton.setImageResource(R.drawable.map_location);
		
		locateButton.setOnClickListener(locateClickListener);
		
		// mapContainer must be assigned first, because createMapView adds the new map view to it.
		createMapView();	
		
		LinearLayout.LayoutParams fillParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		
		setContentView(mapScreen, fillParams);
		
		// Must follow createMapView, because initMap configures the mapView field it creates.
		initMap(initialZoom, centerPoint);
		
		Runnable loadRunnable = new ShowLineLoadRunnable(this);
		
		new Thread(loadRunnable).start();
		
		// Map type 0 offers a download button. Type 3 shows a Wi-Fi hint over the map instead.
		if(mapType == 0)
		{
			titleBar.showDownloadLeft(R.drawable.button_download);
		}
		else if(mapType == 3)
		{
			SendSuccessView dispatchView = mapScreen.mapOverlay;
			
			TextView errorView = mapScreen.errorText;
			
			downloadController = new WifiHintListener(dispatchView, errorView);

			downloadController.show();			
		}
	}
	
	private void initMap(int zoomLevel,org.osmdroid.a.a_2 centerPoint)
	{
		this.mapView.f().a(zoomLevel);
		
		this.mapView.f().b(centerPoint);	

		this.mapView.a(true);
		
		XYZMapView.c(false);
		
		// The last location is passed only when onCreate found the current coordinate near the
		// target point.
		if(shouldCenter)
		{
			this.mapView.a(MapUtils.getLastLocation());
		}
		
		// Every initMap creates a fresh queue, so drawRoute after a reload cancels only tasks
		// queued on the new one.
		routeLoader = new ImageTaskQueue();
		
		this.mapView.a(new ShowLineBoundsListener(this));
		
		this.mapView.a(new ShowLineMarkerClickListener(this));
		
		this.mapView.a(new ShowLineLocationListener(this));
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		
		// onStop emptied mapContainer, so the map must be rebuilt before it can be seen again.
		reloadMap();
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();

		// Clears the locating state, then empties the container. The mapView field is kept, so
		// reloadMap can still read its state after a restart.
		resetLocateState();
		
		mapView.p();
		
		mapView.i().e();
		
		XYZMapView.s();
		
		mapContainer.removeAllViews();
	}

	@Override
	public void onClick(View view) 
	{

	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		AppSession.getInstance();
		
		AppSession.removeActivity(this);
		
		AppUtils.startTimer(this);
	}
	
	private void createMapView()
	{
		tileSource = new org.osmdroid.f(this);

		mapView = new XYZMapView(this, 256, tileSource, mapSource, contentId, mapType); 

		RelativeLayout.LayoutParams fillParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		
		mapView.a(this);
		
		mapContainer.addView(mapView,fillParams);
	}
	
	final void resetLocateState() 
	{
		locateButton.setImageResource(R.drawable.map_location);
		
		isLocating = false;
		
		mapView.r();
		
		// Also clears the global AppUtils.enabled flag, not just this screen's state.
		AppUtils.enabled = false;			
	}
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_MENU:
			super.showPopup(null,null,titleBar);
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onStateChanged(boolean hasNetwork) 
	{
		// Hides the progress bar whatever the network state is.
		progressBar.setVisibility(View.GONE);	
	}

	@Override
	public final void onLoadStart()
	{
		// Applies only while mapType is 0. When data use is allowed, the stored map type becomes
		// 1, mapType is resolved again and the map is rebuilt. Otherwise the user is sent to the
		// Wi-Fi check.
		if(mapType == 0)
		{
			if(AppUtils.isDataAllowed(ShowLineActivity.this))
			{
				titleBar.showDownloadRight(R.drawable.button_download);
				
				MapUtils.setMapType(ShowLineActivity.this,1);

				mapType = MapUtils.resolveMapType(ShowLineActivity.this, route);

				reloadMap();
			}
			else
			{
				AppUtils.checkWifiAndNotify(ShowLineActivity.this);
			}

		}
	}
		
		private void reloadMap() 
		{
			mapContainer.removeAllViews();

			// Zoom, centre and selected marker are read from the old view before createMapView
			// replaces mapView. The centre falls back to mapView.o() when mapView.t() is empty.
			int zoom = mapView.d();
			
			org.osmdroid.a.a_2 centerPoint = AppUtils.isEmptyObject(mapView.t()) ? mapView.o() : mapView.t().b;
			
			org.osmdroid.views.a.p selectedMarker = mapView.t();
			
			createMapView();
			
			initMap(zoom,centerPoint);
			
			drawRoute(selectedMarker);		
		}
		
		@Override
		public final void onLoadEnd()
		{
			// A premium marker type while mapType is 1 switches the stored type back to 0 and
			// rebuilds the map. Type 0 then opens the download dialog and type 1 the update
			// dialog, each with the mask. Any other type shows nothing.
			int markerType = AppUtils.getMarkerType(routeDb.getDesktop(poiLinkId, 0));
			
			if(AppUtils.isPremiumType(markerType) && mapType == 1)
			{
				titleBar.showDownloadLeft(R.drawable.button_download);

				MapUtils.setMapType(this,0);

				mapType = MapUtils.resolveMapType(this, route);

				reloadMap();

			}
			
			switch(markerType)
			{
				case 0:
					downloadDialog.show();
					maskView.setVisibility(View.VISIBLE);
					break;
				case 1:
					updateDialog.show();
					maskView.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		}
		
		public final void drawRoute(org.osmdroid.views.a.p m)
		{
			// Pending builds are cancelled first, so only the newest marker set is drawn. Passing
			// m lets the builder keep the previous selection.
			routeLoader.cancelAll();
			
			routeLoader.enqueue(new PoiMarkerBuilder(poiMarks, mapView, this, mapSource, contentId, m));
		}
}
