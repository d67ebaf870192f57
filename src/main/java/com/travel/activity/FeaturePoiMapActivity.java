/*
 * Shows a map centered on one POI with the POIs around it, and lets the user narrow them by type
 * and subtype from a list under the title bar. onCreate reads coordinates, content id, a subtype
 * holder and POI detail from the intent. It builds the offline dialogs, map view and filter list,
 * then starts a FeaturePoiMapLoader thread. Picking a subtype rebuilds the Filter from the string
 * filter fields and starts a FeaturePoiMarkLoaderThread, and loadTiles queues a PoiMarkerBuilder
 * that draws poiMarks on the map. onLoadStart and onLoadEnd switch between online and offline map
 * types and rebuild the map, keeping zoom, center and the selected marker.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.FilterableAdapter;
import com.cx.data.DesktopDao;
import com.cx.callback.LoadListener;
import com.cx.callback.SubtypeCallback;
import com.cx.model.IndexedLabel;
import com.cx.model.SubtypeSet;
import com.cx.model.Tag;
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.FilterTitleBar;
import com.cx.widget.MapPageView;
import com.cx.widget.OfflineDownloadDialog;
import com.cx.wifihint.WifiHintListener;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.Location;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.MapUtils;
import com.brimeto.util.PoiData;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.util.PoiMarkerBuilder;
import com.brimeto.util.StateListener;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.c_2;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;

/**
 * 地图详细页面，显示某个Poi周边的Poi
 *
 */
@SuppressLint("HandlerLeak")
@TargetApi(8)
public class FeaturePoiMapActivity extends BaseActivity implements OnClickListener, SubtypeCallback, LoadListener, 
		StateListener {

	private com.tencent.mm.sdk.channel.a_2 messageChannel;
	 long contentId;
	private double longitude;
	private double latitude;

	XYZMapView mapView;
	FilterTitleBar controlPanel;

	 /**
	  * Set from the offline record's status when one exists, otherwise 0; passed to each new
	  * XYZMapView and to every PoiMarkerBuilder.
	  */
	 int zoomLevel;
	boolean hasLocation;
	private c_2 tileSource;
	ProgressBar progressBar;
	com.cx.data.DesktopDao dbHelper;
	TextView titleView;
	com.cx.data.DownloadDao featureLoader;
	private MapPageView mapLayout;

	 ImageView locateButton;
	PoiMark poiMark;
	ImageView maskView;
	OfflineDownloadDialog promptDialog;
	ImageTaskQueue taskExecutor;
	ConfirmExitDialog offlineDialog;
	private CountryInfo offlineRecord;
	/**
	 * Result of MapUtils.resolveMapType; 0 offers the download button, 1 is checked in onLoadEnd
	 * and 3 shows the Wi-Fi hint. Re-resolved after each setMapType call.
	 */
	private int downloadState;
	ListView poiList;
	private android.view.View.OnClickListener filterClickListener = new FeaturePoiMapClickListener(
			this);
	private OnClickListener locateClickListener = new FeaturePoiLocateClickListener(this);
	private WifiHintListener offlineTask;
	private OnClickListener downloadClickListener = new FeaturePoiBackClickListener(this);
	private OnClickListener cancelClickListener = new FeaturePoiShareClickListener(this);
	private OnClickListener promptConfirmListener = new FeaturePoiZoomClickListener(this);
	private FilterableAdapter poiListAdapter;
	private RelativeLayout mapContainer;
	private List<PoiType> poiTypes;
	private List<SubtypeSet> filteredPois;
	Handler handler = new FeaturePoiMapHandler(this);
	boolean isFiltering = false;
	/**
	 * Every selection starts as "all"; in this class only poiType and poiSubtype change, through
	 * onSubtypeSelected.
	 */
	private String distanceFilter = "all";
	private String priceFilter = "all";
	private String poiType = "all";
	private String poiSubtype = "all";
	private String ratingFilter = "all";
	private LocationCoordinate2D currentLocation;
	/**
	 * Set true by hideFilterPanel and closeFilterPanel when they hide the list, and false by
	 * showFilterPanel.
	 */
	boolean isListVisible = true;
	/**
	 * Starts empty, and the same list object is handed to every PoiMarkerBuilder.
	 */
	List<PoiMark> poiMarks = new ArrayList<PoiMark>();
	com.brimeto.util.PoiDistSubtypeHolder subscription;
	
	/**
	 * Zoom for the first configureMap only; rebuildMap reuses the live map's zoom.
	 */
	private int defaultZoom = 13;
	/**
	 * Stays null when no "sub" extra was passed, and buildFilterGroups then receives null.
	 */
	private List<PoiDistSubtype> subtypes;
	/**
	 * Null until applyFilter first runs, which happens on each subtype selection.
	 */
	Filter filter;
	com.brimeto.util.PoiData poiDetail;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppSession.getInstance();
		AppSession.addActivity(this);

		// getExtras must be non-null; absent long and double keys read as 0.
		Bundle bundle = getIntent().getExtras();
		latitude = bundle.getDouble("lat");
		longitude = bundle.getDouble("lon");
		contentId = bundle.getLong("contentId");
		subscription = (PoiDistSubtypeHolder) bundle
				.getSerializable("sub");
		this.poiDetail = (PoiData) bundle
				.getSerializable("poiDetail");

		if (this.subscription != null) {
			this.subtypes = subscription.getSubtypes();
		}

		promptDialog = new OfflineDownloadDialog(this,
				R.style.dialog);
		promptDialog.setCancelable(false);
		promptDialog.getConfirmIcon().setOnClickListener(promptConfirmListener);
		offlineDialog = new ConfirmExitDialog(this,
				R.style.dialog);
		offlineDialog.setMessage("下载离线地图，境外使用零流量!");
		offlineDialog.confirmButton.setText("立即下载");
		offlineDialog.getCancelIcon().setOnClickListener(downloadClickListener);
		offlineDialog.getConfirmIcon().setOnClickListener(cancelClickListener);
		offlineDialog.setCancelable(false);
		ImageTaskQueue queue = new ImageTaskQueue();
		taskExecutor = queue;
		DesktopDao desktopDao = new DesktopDao(this);
		dbHelper = desktopDao;
		com.cx.data.DownloadDao downloadDao = new com.cx.data.DownloadDao(this);
		featureLoader = downloadDao;

		// Proximity to the device is checked for every POI, with no category test.
		currentLocation = MapUtils
				.getCurrentCoordinate();
		hasLocation = MapUtils.isNear(
				currentLocation, latitude, longitude);
		// zoomLevel and downloadState must be set before createMapView, which passes both to the
		// map constructor.
		offlineRecord = desktopDao.getDesktop(contentId, 0);
		if (offlineRecord != null) {
			zoomLevel = offlineRecord.status;
		}
		downloadState = MapUtils.resolveMapType(this, offlineRecord);
		Context context = getApplicationContext();
		messageChannel = new com.tencent.mm.sdk.channel.a_2(context);
		GeoPoint startPoint = new GeoPoint(latitude, longitude);
		// mapContainer and the other views come from this layout, so createMapView can only run
		// after these assignments.
		mapLayout = new MapPageView(this, screenWidth, this);
		controlPanel = mapLayout.filterBar;
		controlPanel.filterButton.setVisibility(View.INVISIBLE);
		controlPanel.setActionListener(this);
		poiList = mapLayout.topList;
		mapContainer = mapLayout.mapRoot;
		titleView = mapLayout.hintText;
		maskView = mapLayout.overlayImage;
		titleView.setOnClickListener(filterClickListener);
		progressBar = mapLayout.progressBar;
		locateButton = mapLayout.locateButton;
		locateButton
				.setImageResource(R.drawable.map_location);
		locateButton.setOnClickListener(locateClickListener);
		createMapView();

		// -1 is MATCH_PARENT for both width and height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
		setContentView(mapLayout, layoutParams);
		controlPanel.sortButton.setOnClickListener(new FeaturePoiCategoryClickListener(this));
		configureMap(defaultZoom, startPoint);
		// The progress bar stays visible until onStateChanged hides it, while the loader runs on
		// its own thread.
		showProgress();
		FeaturePoiMapLoader altMapLoader = new FeaturePoiMapLoader(this);
		Thread thread = new Thread(altMapLoader);
		thread.start();

		poiTypes = com.tencent.mm.sdk.channel.a_2.a();
		// The list groups are built from the POI types and the subscription's subtypes, narrowed
		// by poiType, which starts as "all".
		filteredPois = AppUtils.buildFilterGroups(poiTypes, subtypes, poiType);
		poiListAdapter = new FilterableAdapter(filteredPois, this,
				screenWidth, this);
		poiListAdapter.setFilter(poiType, poiSubtype);
		poiList.setAdapter(poiListAdapter);
		// State 0 offers the download button on the left, and state 3 shows the Wi-Fi hint; other
		// states show neither.
		if (downloadState == 0) {
			controlPanel.showDownloadLeft(R.drawable.button_download);
		} else if (downloadState == 3) {
			SendSuccessView overlay = mapLayout.mapOverlay;
			TextView errorText = mapLayout.errorText;
			int maxWidth = screenWidth;
			WifiHintListener wil = new WifiHintListener(overlay,
					errorText);
			offlineTask = wil;
			offlineTask.show();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop emptied the map container, so a new map view is built here.
		rebuildMap();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		// Clears location following and the static AppUtils.enabled flag, then releases the map
		// and empties the container that rebuildMap refills on restart.
		super.onStop();
		mapView.r();
		locateButton.setImageResource(R.drawable.map_location);
		isFiltering = false;
		AppUtils.enabled = false;
		mapView.p();
		mapView.i().e();
		XYZMapView.s();
		mapContainer.removeAllViews();
	}

	/**
	 * Sets zoom and center and shows the last known location only when hasLocation. Registers this
	 * activity, a map task, a marker click listener and a location callback. Runs after each
	 * createMapView, against the new map.
	 */
	private void configureMap(int zoom, org.osmdroid.a.a_2 point) {
		mapView.a(this);
		mapView.f().a(zoom);
		mapView.f().b(point);
		mapView.a(true);
		XYZMapView.c(false);
		if (hasLocation) {
			mapView.a(MapUtils.getLastLocation());
		}
		mapView.a(new FeaturePoiMapTask(this));
		mapView.a(new FeaturePoiMarkClickListener(this));
		mapView.a(new FeaturePoiLocationCallback(this));
	}

	@Override
	public void onClick(View v) {
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		AppUtils.startTimer(this);
	}

	/**
	 * Builds a new tile source and XYZMapView from zoomLevel, contentId and downloadState, and
	 * adds it filling mapContainer; rebuildMap empties the container before calling it.
	 */
	private void createMapView() {
		tileSource = new org.osmdroid.f(this);
		mapView = new XYZMapView(this, 256, tileSource, zoomLevel, contentId,
				downloadState);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		mapView.a(this);
		mapContainer.addView(mapView, params);
	}

	@Override
	public final void onStateChanged(boolean status) {
		// Hides the progress bar that showProgress made visible.
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Starts a new loader thread on every call and passes the flag straight to it;
	 * onSubtypeSelected passes false.
	 */
	final void reloadPois(boolean bool) {
		FeaturePoiMarkLoaderThread altMapLoaderThread = new FeaturePoiMarkLoaderThread(
				this, bool);
		altMapLoaderThread.start();
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Rebuilds the filter field from the current selections. If poiType is "Food", the price
	 * selection is copied; any other type forces price level "all". Subtype is always sent as
	 * "all". A location is attached only when hasLocation is set, using the device's current
	 * coordinate. The zoom level comes from the live map.
	 */
	final void applyFilter() {
		filter = new Filter();
		filter.distance = distanceFilter;
		LocationCoordinate2D target = new LocationCoordinate2D();
		target.latitude = latitude;
		target.longitude = longitude;
		Location location = new Location();
		if (hasLocation) {
			location.coordinate = MapUtils
					.getCurrentCoordinate();
			filter.location = location;
		}
		filter.subtype = "all";
		if (poiType.equals("Food")) {
			filter.priceLevel = priceFilter;
		} else {
			filter.priceLevel = "all";
		}
		filter.type = poiType;
		filter.rating = ratingFilter;
		filter.belongCategory = contentId;
		filter.zoomLevel = this.mapView.d();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 82 is KeyEvent.KEYCODE_MENU; the popup is anchored on the control panel, and the key
		// still goes on to default handling.
		if (keyCode == 82) {
			super.showPopup(null, null, controlPanel);
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public final void onLoadStart() {
		// Acts only in state 0. If data use is allowed, it sets map type 1, re-resolves the state
		// and rebuilds the map; otherwise it only notifies about Wi-Fi.
		if (downloadState == 0) {
			if (AppUtils.isDataAllowed(this)) {
				controlPanel.showDownloadRight(R.drawable.button_download);
				MapUtils.setMapType(this, 1);
				downloadState = MapUtils.resolveMapType(this, offlineRecord);
				rebuildMap();
			} else {
				AppUtils.checkWifiAndNotify(this);
			}
		}
	}

	@Override
	public final void onLoadEnd() {
		// Reads the offline record fresh from dbHelper instead of using the cached offlineRecord,
		// and checks no category first.
		int markerType = AppUtils.getMarkerType(dbHelper.getDesktop(contentId,
				0));
		// A premium marker type in state 1 switches back to map type 0 and rebuilds. The switch
		// then shows the offline dialog for type 0 or the prompt dialog for type 1, each with the
		// mask; any other type shows nothing.
		if (AppUtils.isPremiumType(markerType) && downloadState == 1) {
			controlPanel.showDownloadLeft(R.drawable.button_download);
			MapUtils.setMapType(this, 0);
			downloadState = MapUtils.resolveMapType(this, offlineRecord);
			rebuildMap();
		}
		switch (markerType) {
		case 0:
			offlineDialog.show();
			maskView.setVisibility(View.VISIBLE);
			break;
		case 1:
			promptDialog.show();
			maskView.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Zoom, start point and selected marker must be read from the old mapView before createMapView
	 * replaces the field. If no marker is selected, the start point is the old map's center.
	 */
	private void rebuildMap() {
		mapContainer.removeAllViews();
		int zoom = mapView.d();
		// Keep the selected marker in view, otherwise the current map center
		org.osmdroid.a.a_2 startPoint = AppUtils.isEmptyObject(this.mapView
				.t()) ? mapView.o() : this.mapView
				.t().b;
		org.osmdroid.views.a.p currentMarker = mapView.t();
		createMapView();
		configureMap(zoom, startPoint);
		// Redraws the markers with the marker selected before the rebuild, the POI detail from the
		// intent, and ignoreMarkerChange set to false.
		loadTiles(currentMarker, poiDetail,false);
	}

	/**
	 * Marker building is queued on taskExecutor rather than run here; poiMarks, mapView, zoomLevel
	 * and contentId are the values current at the time of the call.
	 */
	void loadTiles(org.osmdroid.views.a.p selectedMarker, PoiData aPoi,
			boolean ignoreMarkerChange) {
		taskExecutor
				.enqueue(new PoiMarkerBuilder(poiMarks, this.mapView, this,
						zoomLevel, contentId, selectedMarker,aPoi,ignoreMarkerChange));
	}

	@Override
	public final void onSubtypeSelected(PoiType type, PoiDistSubtype subtype) {
		hideFilterPanel();
		if (AppUtils.isEmptyObject(subtype)) {
			poiSubtype = "all";
		} else {
			poiSubtype = subtype.xyzName;
		}

		this.poiType = type.value;
		this.controlPanel.setSortLabel(AppUtils.toChineseCategory(poiType));
		showProgress();
		applyFilter();
		reloadPois(false);
		filteredPois = AppUtils.buildFilterGroups(poiTypes, subtypes,
				type.value);

		this.poiListAdapter.setItems(filteredPois);
		this.poiListAdapter.setFilter(poiType, poiSubtype);
		this.poiListAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onTagSelected(Tag tag, IndexedLabel il) {
	}

	/**
	 * Hides the list and hint and shows the on icon on the sort button only, leaving the filter
	 * icon as it was.
	 */
	final void hideFilterPanel() {
		controlPanel.setSortIcon(R.drawable.navi_icon_fliter_on);
		poiList.setVisibility(View.GONE);
		titleView.setVisibility(View.GONE);
		isListVisible = true;
	}

	/**
	 * Shows the hint text and list and marks the sort button with the off icon.
	 */
	void showFilterPanel() {
		isListVisible = false;
		titleView.setVisibility(View.VISIBLE);
		poiList.setVisibility(View.VISIBLE);
		controlPanel.setSortIcon(R.drawable.navi_icon_fliter_off);
	}

	/**
	 * Like hideFilterPanel, but also resets the filter button's icon.
	 */
	void closeFilterPanel() {
		controlPanel.setFilterIcon(R.drawable.navi_icon_fliter_on);
		controlPanel.setSortIcon(R.drawable.navi_icon_fliter_on);
		titleView.setVisibility(View.GONE);
		poiList.setVisibility(View.GONE);
		isListVisible = true;
	}

	/**
	 * The offline dialog is dismissed while the prompt dialog is hidden; both closers clear the
	 * mask that onLoadEnd made visible.
	 */
	void dismissOfflineDialog() {
		offlineDialog.dismiss();
		maskView.setVisibility(View.GONE);
	}

	void hidePromptDialog() {
		promptDialog.hide();
		maskView.setVisibility(View.GONE);
	}

}
