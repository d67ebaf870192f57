/*
 * Shows one favorite point of interest on an offline-capable map and keeps the map in step with
 * the download state of its country package. onCreate reads the coordinates, content id and
 * optional PoiMark from the intent extras. It resolves downloadState and mapVersion from the
 * country record, builds the dialogs and layout, creates the map view centered at zoom 3, and
 * starts a PoiLoadThread. The LoadListener callbacks onLoadStart and onLoadEnd can switch the map
 * type and then call refreshMap, which replaces the map view but keeps its zoom and center. onStop
 * tears the map down, and onRestart rebuilds it through the same refreshMap path.
 */
package com.travel.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.LoadListener;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;
import com.cx.data.FavoritePoiDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.FilterTitleBar;
import com.cx.widget.MapPageView;
import com.cx.widget.OfflineDownloadDialog;
import com.cx.wifihint.WifiHintListener;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.MapUtils;
import com.brimeto.util.PoiMarkerBuilder;
import com.brimeto.util.StateListener;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.c_2;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;

/**
 * Its onLoadStart and onLoadEnd callbacks drive map-type switches, while the StateListener
 * callback onStateChanged is left empty.
 */
@TargetApi(8)
public class FavoritePoiMapActivity extends BaseActivity implements LoadListener, StateListener{
	private MapPageView layout;
	private SendSuccessView controlsView;
	private WifiHintListener downloadController;
	private TextView titleText;
	
	private ProgressBar progressBar;
	private TextView progressText;

	PoiMark poiMark;
	boolean initialized = false; 
	/**
	 * Used only for the first setupMap call; refreshMap passes the live map's zoom instead.
	 */
	private int zoomLevel = 3; 
	LocationCoordinate2D currentLocation;
	
	ContentLoadHandler loader;
	private FilterTitleBar toolbar;
	
	private RelativeLayout mapContainer;
	XYZMapView mapView;
	FavoritePoiDao helper;
	
	private org.osmdroid.views.a_2 mapController;
	private c_2 tileProvider;
	public ImageView locateButton;
	ImageView overlayView;
	ConfirmExitDialog downloadDialog;
	OfflineDownloadDialog networkDialog;
	
	List<PoiMark> pois = new ArrayList<PoiMark>();
	List<UserFavoritePoiV32> favorites;
	
	double lat;
	double lon;
	long contentId;
	int mapVersion;
	
	private boolean categoryMatch;
	/**
	 * True for any category MapUtils does not treat as a destination; for destinations, it holds
	 * whether the device is near the target. setupMap only passes MapUtils.getLastLocation() to
	 * the map when this is true.
	 */
	boolean inRange;
	private String category;
	ImageTaskQueue taskQueue;
	/**
	 * Re-resolved through MapUtils.resolveMapType after every setMapType call. Value 0 puts a
	 * download button on the right, 3 shows the wifi hint, and onLoadEnd checks for 1.
	 */
	private int downloadState;
	DownloadDao downloadManager;
	DesktopDao dbHelper;
	private CountryInfo countryInfo;

	/**
	 * Wiring set up in onCreate: retryListener goes on the network dialog's confirm icon,
	 * confirmListener on the download dialog's cancel icon, cancelListener on its confirm icon,
	 * and locateListener on the locate button.
	 */
	private View.OnClickListener retryListener = new RefreshClickListener(this);
	private View.OnClickListener confirmListener = new LocateClickListener(this);
	private View.OnClickListener cancelListener = new FavoriteClickListener(this);
	private View.OnClickListener locateListener = new MyLocationClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		screenName = "feature_map";
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);
		AppSession.getInstance();
		AppSession.addActivity(this);
		
		Bundle bundle = getIntent().getExtras();
		// Bundle.getDouble and getLong return 0 for absent keys, so missing extras center the map
		// at 0,0.
		lat = bundle.getDouble("lat");
		lon = bundle.getDouble("lon");
		contentId = bundle.getLong("contentId"); 
		poiMark = (PoiMark)bundle.getSerializable("poiMark");
		
		Context context = getApplicationContext();
		dbHelper = new DesktopDao(context);
		downloadManager = new DownloadDao(this);
		countryInfo = dbHelper.getDesktop(contentId, 0);
		
		if(countryInfo != null)
		{
			// When no country record exists, mapVersion keeps its default of 0.
			mapVersion = countryInfo.status;
		}
		
		// A supplied mark overrides the raw lat/lon extras, so the map centers on the mark.
		// Without a mark, category stays null when it reaches MapUtils.isDestination.
		if(!AppUtils.isEmptyObject(poiMark))
		{
			category = poiMark.category;
			lat = poiMark.lat;
			lon = poiMark.lon; 
		}
		
		categoryMatch = MapUtils.isDestination(category);
		
		if(categoryMatch)
		{
			currentLocation = MapUtils.getCurrentCoordinate();
			inRange = MapUtils.isNear(currentLocation, lat, lon);
		}
		else
		{
			inRange = true;
		}

		// Must be resolved before createMapView, because the XYZMapView constructor receives
		// downloadState.
		downloadState = MapUtils.resolveMapType(this, countryInfo);
		taskQueue = new ImageTaskQueue();
		
		networkDialog = new OfflineDownloadDialog(this, R.style.dialog);
		// Neither dialog can be dismissed with the back key, so they close only through their icon
		// listeners.
		networkDialog.setCancelable(false);
		networkDialog.getConfirmIcon().setOnClickListener(retryListener);
		
		downloadDialog = new ConfirmExitDialog(this, R.style.dialog);
		downloadDialog.setMessage("下载离线地图，境外使用零流量!");
		downloadDialog.confirmButton.setText("立即下载");
		downloadDialog.getCancelIcon().setOnClickListener(confirmListener);
		downloadDialog.getConfirmIcon().setOnClickListener(cancelListener);
		downloadDialog.setCancelable(false);
		
		GeoPoint geoPoint = new GeoPoint(lat, lon);
		int screenWidth = FavoritePoiMapActivity.screenWidth;
		layout = new MapPageView(this, screenWidth, this); 
		
		toolbar = layout.filterBar;
		toolbar.setActionListener(this);
		mapContainer = layout.mapRoot;
		
		progressBar = layout.progressBar;
		progressText = layout.hintText;
		
		locateButton = layout.locateButton;
		overlayView = layout.overlayImage;
		titleText = layout.titleText;
		controlsView = layout.mapOverlay;
		
		locateButton.setImageResource(R.drawable.map_location);
		locateButton.setOnClickListener(locateListener);
		// createMapView adds to mapContainer, so it must run after the layout fields are read;
		// setupMap below in turn needs the mapView it creates.
		createMapView();
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// INVISIBLE rather than GONE keeps the toolbar layout unchanged while the filter and sort
		// buttons are unusable.
		toolbar.filterButton.setVisibility(View.INVISIBLE);
		toolbar.sortButton.setVisibility(View.INVISIBLE);
        setContentView(layout, lp);     
		
        helper = new FavoritePoiDao(this);
        
        ProgressBar progress = progressBar;
        TextView text = progressText;
        FavoritePoiMapLoadCallback callback =  new FavoritePoiMapLoadCallback(this);
        loader = new ContentLoadHandler(progress, text, callback);
		
		setupMap(zoomLevel, geoPoint);
		new PoiLoadThread(this).start();

		// Download state 0 offers a download button, state 3 shows a WifiHintListener over the map
		// overlay and title, and other states show neither.
		if(downloadState == 0)
		{
			toolbar.showDownloadRight(R.drawable.button_download);
		}
		else if(downloadState == 3)
		{
			SendSuccessView controls = controlsView;
			TextView view  = titleText;
			int width = FavoritePoiMapActivity.screenWidth;
			downloadController = new WifiHintListener(controls, view);
			downloadController.show();
		}		
	}

	/**
	 * hide keeps the dialog instance for a later show, while dismissDownloadDialog dismisses it;
	 * both clear the dimming overlay that onLoadEnd made visible.
	 */
	final void hideNetworkDialog() {
		networkDialog.hide();
		overlayView.setVisibility(View.GONE);
	}

	final void dismissDownloadDialog() {
		downloadDialog.dismiss();
		overlayView.setVisibility(View.GONE);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		refreshMap();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		// Teardown runs before super.onStop and ends by emptying mapContainer; onRestart relies on
		// refreshMap to build a fresh view.
		resetMap();
		mapView.p();
		mapView.i().e();
		XYZMapView mapView = this.mapView;
		XYZMapView.s();
		mapContainer.removeAllViews();
		super.onStop();
	}
	
	/**
	 * Applies zoom and center to a freshly created mapView and registers marker-click and refresh
	 * listeners; it has to follow createMapView.
	 */
	private void setupMap(int zoomLevel, org.osmdroid.a.a_2 geoPoint)
	{
		mapView.a(true);
		XYZMapView mapView = this.mapView;
		XYZMapView.c(false);	
		mapController = mapView.f();
		mapController.a(zoomLevel);
		mapController.b(geoPoint);
		mapView.a(this);
		
		if(inRange)
		{
			mapView.a(MapUtils.getLastLocation());
		}
		
		mapView.a(new PoiMarkerClickListener(this));
		mapView.a(new MapRefreshListener(this));
	}

	
	private void createMapView()
	{
		tileProvider = new org.osmdroid.f(this);
		mapView = new XYZMapView(this, 256, tileProvider, mapVersion, contentId, downloadState);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		mapView.a(this);
		mapContainer.addView(mapView, params);
	}

	@Override
	public final void onStateChanged(boolean isOnline) {
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			super.showPopup(null, null, toolbar);
		}
        return super.onKeyDown(keyCode, event);
	} 

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		// The activity leaves the AppSession list before the timer is started.
		AppUtils.startTimer(this);
	}

	/**
	 * Hides the progress bar and queues a PoiMarkerBuilder over the shared pois list. refreshMap
	 * passes the mark taken from the old map view.
	 */
	public final void loadMarkers(org.osmdroid.views.a.p poiMark) {
		progressBar.setVisibility(View.GONE);
		ImageTaskQueue taskQueue = this.taskQueue;
		PoiMarkerBuilder b = 
				new PoiMarkerBuilder(pois, mapView, this, mapVersion, contentId, poiMark);
		taskQueue.enqueue(b);
	}

	/**
	 * Acts only when nothing is downloaded (state 0). If AppUtils.isDataAllowed permits it, the
	 * map type switches to 1 and the view is rebuilt; otherwise the user gets the wifi notice.
	 */
	@Override
	public final void onLoadStart() {
		if(downloadState == 0)
		{
			if(AppUtils.isDataAllowed(this))
			{
				 toolbar.showDownloadLeft(R.drawable.button_download);
				 MapUtils.setMapType(this, 1);
				 downloadState = MapUtils.resolveMapType(this, countryInfo);
				 refreshMap();
			}
			else
			{
				AppUtils.checkWifiAndNotify(this);
			}
		}
	} 
	
	/**
	 * Zoom and center are read from the old view before createMapView replaces mapView. The center
	 * comes from t()'s b field when t() is not empty, otherwise from o().
	 */
	private void refreshMap()
	{
		// Clearing first keeps the old and new map views from stacking in the container.
		mapContainer.removeAllViews();
		int zoomLevel = mapView.d();
		org.osmdroid.a.a_2 geoPoint = AppUtils.isEmptyObject(mapView.t()) 
				? mapView.o()
				: mapView.t().b;
		org.osmdroid.views.a.p poiMark = mapView.t();
		
		createMapView();
		setupMap(zoomLevel, geoPoint);
		loadMarkers(poiMark);
	}

	@Override
	public final void onLoadEnd() {
		
		// Reads the country record again rather than the cached countryInfo, so the marker type
		// reflects the current download status.
		CountryInfo css = dbHelper.getDesktop(contentId, 0);
		int valid  = AppUtils.getMarkerType(css);		
		
		// For a premium map version currently in state 1, the map type goes back to 0 and the view
		// is rebuilt before the dialogs are chosen.
		if(AppUtils.isPremiumType(mapVersion))
		{
			if(downloadState == 1)
			{
				toolbar.showDownloadRight(R.drawable.button_download);
				MapUtils.setMapType(this, 0);
				downloadState = MapUtils.resolveMapType(this, countryInfo);
				refreshMap();
			}
		}
		
		// Marker type 0 opens the download dialog and 1 opens the network dialog, each with the
		// overlay shown; any other value leaves both closed.
		switch(valid)
		{
		case 0:
			downloadDialog.show();
			overlayView.setVisibility(View.VISIBLE);
			break;
		case 1:
			networkDialog.show();
			overlayView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
	}
	}

	/**
	 * Restores the locate icon and clears both the initialized flag and the shared
	 * AppUtils.enabled flag.
	 */
	final void resetMap() {
		locateButton.setImageResource(R.drawable.map_location);
		initialized = false;
		mapView.r();
		AppUtils.enabled = false;
	} 
	
}
