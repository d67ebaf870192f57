/*
 * Shows a point of interest, and its station when one is passed in, on an osmdroid-based map.
 * onCreate reads the target from the intent extras and resolves the city and offline-map state
 * from the local database. It then builds the page and map view, picks a zoom that keeps the two
 * marks apart, and starts a background data load. The load's callbacks hide the progress bar and
 * may switch the map type. reloadMap rebuilds the map view in place whenever the map type changes
 * or the activity restarts, reusing the previous zoom, centre and overlay, and onStop tears it
 * down.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.FilterTitleBar;
import com.cx.widget.MapPageView;
import com.cx.widget.OfflineDownloadDialog;
import com.cx.wifihint.WifiHintListener;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiStation;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.MapUtils;
import com.brimeto.util.PoiData;
import com.brimeto.util.PoiMarkerBuilder;
import com.brimeto.util.StateListener;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.c_2;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;

/**
 * Displays a point of interest and its station on a map.
 */
@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.FROYO)
public class StationPoiMapActivity extends BaseActivity implements android.view.View.OnClickListener,
		LoadListener,
		StateListener {

	/**
	 * Content id from the intent; used for the local database lookup and passed to the map view
	 * and to every marker builder.
	 */
	long contentId;
	
	private LocationCoordinate2D currentLocation;

	OfflineDownloadDialog loadingDialog;

	/**
	 * True when MapUtils.isNear reports the current coordinate near the launch coordinates; it is
	 * computed before the station override, and only when it is true does setupMap give the map
	 * view the last known location.
	 */
	boolean inChina;

	/**
	 * An object used to retrieve POI data from the database.
	 */
	DesktopDao poiDb;
	
	DownloadDao favoriteDb;
	
	ImageView loadingView;
	
	ImageTaskQueue poiLoader;
	
	private c_2 tileProvider;

	Handler handler = new StationPoiMapHandler(this);
	
	private double latitude, longitude;

	/**
	 * Pixel gap, on the larger axis, that getInitialZoom requires between the POI mark and the
	 * station mark before it accepts a zoom level.
	 */
	private int minPixelDistance = 200;
	
	boolean mapLoaded = false;
	
	PoiData poiDetail;

	/**
	 * Map view containing the map and its Poi's.
	 */
	XYZMapView mapView;

	/**
	 * A list of points of interest to be shown on the map.
	 */
	List<PoiMark> pois = new ArrayList<PoiMark>();

	PoiMark selectedMark;

	/**
	 * A widget used to render page elements.
	 */
	private MapPageView layout;

	/**
	 * Shows map loading progress.
	 */
	ProgressBar progressBar;

	/**
	 * Button used to locate user's current position on the map.
	 */
	ImageView locationButton;

	/**
	 * A reference to the main content panel, and it is
	 * used to display the map.
	 */
	private RelativeLayout mapContainer;

	/**
	 * Station passed in the extras; when it is present its mark becomes the map's start point and
	 * is drawn ahead of the POI mark.
	 */
	PoiStation poiStation;
	
	String title;
	
	/**
	 * Taken from the local CountryInfo id in onCreate and left at 0 when no local record exists;
	 * it must be set before createMapView because the map view is built with it.
	 */
	int cityId;
	
	private CountryInfo localPoi;
	
	/**
	 * Map mode from MapUtils.resolveMapType: 0 offers a download button, 3 shows the Wi-Fi hint,
	 * and 1 is switched back to type 0 by onLoadEnd for premium marker types; it is recomputed
	 * after every setMapType call.
	 */
	private int downloadState;
	
	/**
	 * A widget used to display page title.
	 */
	private FilterTitleBar toolbar;

	private WifiHintListener offlineDownloader;

	ConfirmExitDialog downloadDialog;

	private View.OnClickListener locateClickListener = new StationLocateClickListener(this);

	private View.OnClickListener retryClickListener = new StationPoiMapRefreshClickListener(this);
	
	/**
	 * Wired to the download dialog's cancel icon in onCreate, while cancelClickListener is wired
	 * to its confirm icon.
	 */
	private View.OnClickListener downloadClickListener = new StationPoiMapCloseClickListener(this);

	private View.OnClickListener cancelClickListener = new StationPoiMapFlurryClickListener(this);

	/**
	 * Builds the marks of the station and of the given POI detail.
	 */
	List<PoiMark> buildMarkList(PoiData detail, PoiStation station) {
		List<PoiMark> list = new ArrayList<PoiMark>();
		PoiMark mark = new PoiMark();
		new PoiMark();
		// A null detail gives an empty list. Otherwise the mark of the poiStation field, when set,
		// comes first and the POI mark second, and each group of POI fields is copied only when
		// its source part is non-null.
		if (detail != null) {
			if (detail.paper != null) {
				mark.image = detail.paper.imageUrl;
			}
			if (detail.detail != null) {
				mark.lat = detail.detail.lat;
				mark.lon = detail.detail.lon;
				mark.priceLevel = detail.detail.priceLevel;
				mark.rating = detail.detail.rating;
				mark.type = detail.detail.type;
				mark.subtype = detail.detail.subtype;
			}
			if (detail.link != null) {
				mark.nameChs = detail.link.nameChs;
				mark.nameEng = detail.link.nameEng;
				mark.id = detail.link.id;
				mark.category = detail.link.category;
			}
			if (this.poiStation != null) {
				list.add(this.poiStation.mark);
			}
			list.add(mark);
		}
		return list;
	}

	/**
	 * Cancels any queued marker build before enqueuing a new PoiMarkerBuilder over the current
	 * pois and mapView, so only the latest request is pending; highlight, overlay and detail are
	 * passed through to the builder.
	 */
	void showMarkers(boolean highlight, org.osmdroid.views.a.p overlay, boolean refresh, PoiData detail) {
		poiLoader.cancelAll();
		poiLoader.enqueue(new PoiMarkerBuilder(pois, mapView, this, cityId, contentId, overlay, detail, highlight, true));
	}

	/**
	 * Also hides loadingView, which onLoadEnd makes visible together with this dialog.
	 */
	void hideLoadingDialog() {
		loadingDialog.hide();
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Also hides loadingView, which onLoadEnd makes visible together with this dialog.
	 */
	void dismissDownloadDialog() {
		downloadDialog.dismiss();
		loadingView.setVisibility(View.GONE);
	}
	
	/**
	 * Called when an activity is launched the first time.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		
		// Assumes the launching intent carries extras; lat, lon and contentId read as zero when a
		// key is absent, and poiStation and poiDetail may be null.
		Bundle extras = getIntent().getExtras();
		this.latitude = (double) extras.getDouble("lat");
		this.longitude = (double) extras.getDouble("lon");
		this.contentId = extras.getLong("contentId");
		this.poiStation = (PoiStation) extras.getSerializable("poiStation");
		this.title = extras.getString("title");
		this.poiDetail = (PoiData)extras.getSerializable("poiDetail");
		
		loadingDialog = new OfflineDownloadDialog(this, R.style.dialog);
		loadingDialog.setCancelable(false);
		// Retry goes on the loading dialog's confirm icon; because the dialog is not cancelable,
		// the back key does not close it.
		loadingDialog.getConfirmIcon().setOnClickListener(this.retryClickListener);
		
		downloadDialog = new ConfirmExitDialog(this, R.style.dialog);
		downloadDialog.setMessage("\u4e0b\u8f7d\u79bb\u7ebf\u5730\u56fe\uff0c\u5883\u5916\u4f7f\u7528\u96f6\u6d41\u91cf!");
		downloadDialog.confirmButton.setText("\u7acb\u5373\u4e0b\u8f7d");
		downloadDialog.getCancelIcon().setOnClickListener(this.downloadClickListener);
		downloadDialog.getConfirmIcon().setOnClickListener(this.cancelClickListener);
		downloadDialog.setCancelable(false);
		
		poiDb = new DesktopDao(this);
		favoriteDb = new DownloadDao(this);
		poiLoader = new ImageTaskQueue();

		currentLocation = MapUtils.getCurrentCoordinate();
		// Nearness is tested against the extras' coordinates, before the station override further
		// down.
		inChina = MapUtils.isNear(currentLocation, latitude, longitude);
		
		// A null result leaves cityId at 0 and is still passed on to resolveMapType.
		localPoi = poiDb.getDesktop(contentId, 0);
		if(localPoi != null)
			cityId = (int) localPoi.id;
		
		downloadState = MapUtils.resolveMapType(this, localPoi);
		
		// The layout must exist before createMapView, which adds the map to layout.mapRoot.
		layout = new MapPageView(this, screenWidth, this);
		toolbar = layout.filterBar;
		toolbar.setActionListener(this);
		mapContainer = layout.mapRoot;
		toolbar.showTitleOnly();
		toolbar.titleText.setText(title);
		progressBar	= layout.progressBar;
		loadingView = layout.overlayImage;
		
		locationButton = layout.locateButton;
		locationButton.setImageResource(R.drawable.map_location);
		locationButton.setOnClickListener(locateClickListener);
		
		// Needs cityId, contentId and downloadState already resolved, since they are passed into
		// the XYZMapView constructor.
		createMapView();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		toolbar.filterButton.setVisibility(View.INVISIBLE);
		toolbar.sortButton.setVisibility(View.INVISIBLE);
		setContentView(layout, params);

		GeoPoint startPoint;
		int zoomLevel;
		// A non-empty station replaces the extras' coordinates, so the map opens centred on the
		// station.
		if (!AppUtils.isEmptyObject(poiStation)) {
			latitude = poiStation.mark.lat;
			longitude = poiStation.mark.lon;
		}
		
		startPoint = new GeoPoint(latitude, longitude);
		zoomLevel = getInitialZoom();

		// Set additional map properties.
		setupMap(zoomLevel, startPoint);
		
		// Show progress bar while loading POI data.
		progressBar.setVisibility(View.VISIBLE);

		// Start loading POI data in a new thread.
		Thread dataLoader = new Thread(new StationPoiDataLoadTask(this));
		// The data loader runs off the UI thread; onStateChanged is the method that hides the
		// progress bar shown above.
		dataLoader.start();

		// Only states 0 and 3 change the page here: 0 adds a download button on the toolbar's
		// left, and 3 shows a Wi-Fi hint using the map overlay and the error text.
		if(downloadState == 0) {
			toolbar.showDownloadLeft(R.drawable.button_download);
		} else if(downloadState == 3) {
			SendSuccessView view = layout.mapOverlay;
			TextView text = layout.errorText;
			offlineDownloader = new WifiHintListener(view, text);
			offlineDownloader.show();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop removed the map view from its container, so a restart rebuilds it from the old
		// view's zoom and centre.
		reloadMap();
	}

	/**
	 * Called when the activity is no longer in the foreground.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// reset runs first because it still uses mapView and locationButton; the container is
		// emptied last so that a later reloadMap can add a fresh view.
		reset();
		mapView.p();
		mapView.i().e();
		XYZMapView.s();
		mapContainer.removeAllViews();
	}

	/**
	 * Applies zoom and centre to the map and registers the refresh, marker-click and location
	 * listeners; it is called after each createMapView, because each call creates a new XYZMapView
	 * that has none of this setup.
	 */
	private void setupMap(int zoomLevel, org.osmdroid.a.a_2 startPoint) {

		mapView.f().a(zoomLevel);
		mapView.f().b(startPoint);
		mapView.a(true);
		
		XYZMapView.c(false);
		
		mapView.b(true);

		if (inChina) {
			mapView.a(MapUtils.getLastLocation());
		}
		
		mapView.a(new StationPoiMapRefreshListener(this));
		mapView.a(new StationPoiMarkerClickListener(this));
		mapView.a(new StationLocationListener(this));
	}

	/**
	 * Called when a component on the page is clicked.
	 */
	@Override
	public void onClick(View view) {
	}

	/**
	 * Called when the activity is about to be destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		AppUtils.startTimer(this);
	}

	/**
	 * Builds a fresh tile provider and XYZMapView from the current cityId, contentId and
	 * downloadState and adds it full-size to mapContainer; reloadMap empties the container first
	 * so that map views do not stack.
	 */
	private void createMapView() {
		tileProvider = new  org.osmdroid.f(this);
		mapView = new XYZMapView(this, 256, tileProvider, cityId, contentId, downloadState);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mapView.a(this);
		mapContainer.addView(mapView, params);
	}

	/**
	 * Called when POI data loading ends.
	 */
	@Override
	public final void onStateChanged(boolean error) {
		// Hides the progress bar whether or not the load reported an error.
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Restores the location button icon and clears mapLoaded and the shared AppUtils.enabled flag;
	 * onStop calls it.
	 */
	final void reset() {
		mapView.r();
		locationButton.setImageResource(R.drawable.map_location);
		mapLoaded = false;
		AppUtils.enabled = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the base popup anchored on the toolbar, and the event is still passed
		// on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.showPopup(null, null , toolbar);
		}
		return super.onKeyDown(keyCode, event);
	}

	private int getInitialZoom() {
		int zoom = 13;
		PoiMark marker = new PoiMark();
		PoiMark station = null;
		if(poiDetail != null) {
			if(poiDetail.paper != null) {
				marker.image = poiDetail.paper.imageUrl;
			}
			if(poiDetail.detail != null) {
				marker.lat = poiDetail.detail.lat;
				marker.lon = poiDetail.detail.lon;
				marker.priceLevel = poiDetail.detail.priceLevel;
				marker.rating = poiDetail.detail.rating;
				marker.type = poiDetail.detail.type;
			}
			if(poiDetail.link != null) {
				marker.nameChs = poiDetail.link.nameChs;
				marker.nameEng = poiDetail.link.nameEng;
				marker.id = poiDetail.link.id;
				marker.category = poiDetail.link.category;
			}
			if(this.poiStation != null) {
				station = poiStation.mark;
			}
		}
		// Without both a POI detail and a station there is no pair to separate, so the default
		// zoom of 13 is used.
		if(station == null) {
			zoom = 13;
		} else {
			GeoPoint markerPoint = new GeoPoint(marker.lat, marker.lon);
			GeoPoint stationPoint = new GeoPoint(station.lat, station.lon);
			// Tries zooms 3 to 18 in order and returns the first at which the two projected points
			// are at least minPixelDistance apart on the larger axis. For example, gaps of 150 px
			// at one zoom and 300 px at the next return the next zoom. If no zoom reaches 200 px,
			// the method falls through to 13.
			for (int z = 3; z <= 18; z++) {
				Point pos1 = a.a.a_2.a(markerPoint.a(), markerPoint.b(), z, null);
				Point pos2 = a.a.a_2.a(stationPoint.a(), stationPoint.b(), z, null);
				double x = Math.abs(pos1.x - pos2.x);
				double y = Math.abs(pos1.y - pos2.y);
				double dist = Math.max((float) x, (float) y);
				if (dist >= minPixelDistance) {
					return z;
				}
			}
		}
		return zoom;
	}

	@Override
	public final void onLoadStart() {
		// Acts only in state 0. If data use is allowed, the map type is set to 1, the state is
		// recomputed and the map is rebuilt; otherwise only the Wi-Fi check notice is raised.
		if(downloadState == 0) {
			if(AppUtils.isDataAllowed(this)) {
				toolbar.showDownloadRight(R.drawable.button_download);
     			MapUtils.setMapType(this, 1);
     			downloadState = MapUtils.resolveMapType(this, localPoi);
     			reloadMap();
			} else {
				AppUtils.checkWifiAndNotify(this);
			}
		}
	}

	/**
	 * Reads zoom, centre and the current overlay from the old view before createMapView replaces
	 * mapView. The centre is the overlay's point when an overlay exists, otherwise the map's own.
	 * The old overlay is then handed to a new marker build.
	 */
	private void reloadMap() {
		mapContainer.removeAllViews();
		int zoomLevel = mapView.d();
		org.osmdroid.a.a_2 centerPoint = AppUtils.isEmptyObject(mapView.t()) ? mapView.o() : mapView.t().b;
		org.osmdroid.views.a.p marker = mapView.t();
		createMapView();
		setupMap(zoomLevel, centerPoint);
		poiLoader.cancelAll();
		poiLoader.enqueue(new PoiMarkerBuilder(pois, mapView, this, cityId, contentId, marker));
	}

	@Override
	public final void onLoadEnd() {
		
		// Re-reads the local record. A premium marker type while in state 1 switches the map type
		// back to 0 and rebuilds the map before the dialogs below are chosen.
		CountryInfo local = poiDb.getDesktop(contentId, 0);
		int type = AppUtils.getMarkerType(local);

		if(AppUtils.isPremiumType(type) && downloadState == 1) {
			toolbar.showDownloadLeft(R.drawable.button_download);
			MapUtils.setMapType(this, 0);
			downloadState = MapUtils.resolveMapType(this, localPoi);
			reloadMap();
  		}

		// Type 0 shows the download dialog and type 1 the loading dialog, each with loadingView
		// made visible behind it; any other type shows neither.
		switch(type) {
			case 0:
				downloadDialog.show();
				loadingView.setVisibility(View.VISIBLE);
				break;

			case 1:
				loadingDialog.show();
				loadingView.setVisibility(View.VISIBLE);
				break;
		}
	}

}
