/*
 * Shows points of interest near a given coordinate on a tile map, with a category list and a
 * distance, price and rating list that together make up the Filter built before each load.
 * onCreate restores an earlier selection from a serialized NearBy extra, builds the map page,
 * starts a background fetch and centers the map. Each later pick goes through the filter setters,
 * then updateFilter, then loadNearBy. onLoadStart and onLoadEnd switch the map type and rebuild
 * the map view through reloadMap.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.DestinationAdapter;
import com.cx.adapters.FilterableAdapter;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;
import com.cx.callback.LoadListener;
import com.cx.callback.SubtypeCallback;
import com.cx.model.IndexedLabel;
import com.cx.model.SubtypeSet;
import com.cx.model.Tag;
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.FilterTitleBar;
import com.cx.widget.MapPageView;
import com.cx.widget.OfflineDownloadDialog;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.Location;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.NearBy;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.MapUtils;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.util.PoiMarkerBuilder;
import com.brimeto.util.StateListener;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;

@SuppressLint("HandlerLeak")
@TargetApi(8)
public class NearByMapActivity extends BaseActivity implements SubtypeCallback,
		LoadListener, StateListener {

	private double latitude;
	private double longitude;
	long contentId;
	DesktopDao localStore;
	private CountryInfo downloadInfo;
	/**
	 * Request value for distance: "all" or a metre count set by setDistanceFilter; updateFilter
	 * copies it into filter.
	 */
	private String distanceFilter = "all";
	/**
	 * "all" or a level "1" to "4" from setPriceFilter; it is only sent when typeFilter is "Food",
	 * and otherwise updateFilter sends "all".
	 */
	private String priceFilter = "all";
	/**
	 * "all" or "2" to "5" from setRatingFilter.
	 */
	private String ratingFilter = "all";
	PoiMark selectedMark;
	private LocationCoordinate2D currentLocation;
	/**
	 * Zoom used when the page is first created; reloadMap passes a value read from the existing
	 * map view instead.
	 */
	private int defaultZoom = 13;
	private NearBy nearBy;
	Filter filter;

	XYZMapView mapView;
	private MapPageView mapLayout;
	private RelativeLayout mapContainer;
	TextView filterLabel;
	private FilterableAdapter poiAdapter;
	private DestinationAdapter subtypeAdapter;
	ListView typeList;
	ListView subtypeList;
	OfflineDownloadDialog loadingDialog;
	ConfirmExitDialog offlineDialog;
	ImageTaskQueue taskRunner;
	ProgressBar progressBar;
	private int ratingFilterValue;
	private int priceFilterValue;
	private String distanceFilterValue;
	private List<PoiType> poiTypes;
	private List<SubtypeSet> filteredCategories;
	private org.osmdroid.c_2 mapProvider;
	FilterTitleBar toolbar;
	ImageView progressIcon;

	List<PoiMark> poiMarks;
	boolean mapMoved = false;
	/**
	 * False exactly while showTypeList has opened typeList; every hide method sets it back to
	 * true. subtypeListShown follows the same rule for subtypeList.
	 */
	boolean typeListShown = true;
	boolean subtypeListShown = true;
	/**
	 * True when MapUtils.isNear judges the device coordinate near the requested point; it gates
	 * the location shown in setupMap and the device location sent in updateFilter.
	 */
	boolean hasLocation;
	private String typeFilter = "all";
	private String subtypeFilter = "all";
	private com.tencent.mm.sdk.channel.a_2 channelHelper;
	PoiDistSubtypeHolder subscription;
	private List<PoiDistSubtype> distSubtypes;
	DownloadDao dataHelper;
	/**
	 * Status of the stored desktop record for contentId, or 0 when there is none; passed to each
	 * XYZMapView and PoiMarkerBuilder created here.
	 */
	int mapLayer;
	ImageView locateButton;
	/**
	 * Shared with every PoiMarkerBuilder queued by loadTiles.
	 */
	List<PoiMark> markers = new ArrayList<PoiMark>();
	/**
	 * Map type from MapUtils.resolveMapType; onLoadStart acts only when it is 0, and onLoadEnd
	 * switches back only when it is 1.
	 */
	private int downloadState;
	int firstVisibleItem;

	Handler mapHandler = new NearByMapHandler(this);
	Handler refreshHandler = new NearByHandler(this);

	private View.OnClickListener typeClickListener = new NearByCategoryClickListener2(this);
	private View.OnClickListener subtypeClickListener = new NearByMapFilterClickListener(this);
	private View.OnClickListener downloadClickListener = new NearByMapClickListener(this);
	private View.OnClickListener cancelDownloadListener = new NearByMapShareClickListener(this);
	private View.OnClickListener dismissListener = new NearByMapSecondClickListener(this);
	private View.OnClickListener filterLabelListener = new NearByMapRefreshClickListener(this);
	private View.OnClickListener locateListener = new NearByLocateClickListener(this);

	/**
	 * Static helpers that take the activity as an argument; this one undoes what onLoadEnd shows
	 * for load state 1, both the dialog and the progress icon.
	 */
	static void hideLoadingDialog(NearByMapActivity activity) {
		activity.loadingDialog.hide();
		activity.progressIcon.setVisibility(View.GONE);
	}

	static void requestNearBy(NearByMapActivity activity, boolean initialLoad) {
		activity.loadNearBy(initialLoad);
	}

	/**
	 * Opens the category list and closes the subtype list, setting the sort icon to the off
	 * drawable and the filter icon to the on drawable, and sets the flags by the rule on
	 * typeListShown.
	 */
	static void showTypeList(NearByMapActivity activity) {
		activity.typeListShown = false;
		activity.subtypeListShown = true;
		activity.filterLabel.setVisibility(View.VISIBLE);
		activity.typeList.setVisibility(View.VISIBLE);
		activity.toolbar.setSortIcon(R.drawable.navi_icon_fliter_off);
		activity.toolbar.setFilterIcon(R.drawable.navi_icon_fliter_on);
		activity.subtypeList.setVisibility(View.GONE);
	}

	/**
	 * Mirror of showTypeList: the subtype list opens, the category list closes and the icons swap
	 * the other way.
	 */
	static void showSubtypeList(NearByMapActivity activity) {
		activity.toolbar.setFilterIcon(R.drawable.navi_icon_fliter_off);
		activity.toolbar.setSortIcon(R.drawable.navi_icon_fliter_on);
		activity.typeListShown = true;
		activity.subtypeListShown = false;
		activity.filterLabel.setVisibility(View.VISIBLE);
		activity.typeList.setVisibility(View.GONE);
		activity.subtypeList.setVisibility(View.VISIBLE);
	}

	static PoiType getSelectedType(NearByMapActivity activity) {
		return null;
	}

	/**
	 * Closes only the subtype list and the label; typeList visibility is left as it is, but both
	 * flags are reset to true.
	 */
	static void hideSubtypeList(NearByMapActivity activity) {
		activity.filterLabel.setVisibility(View.GONE);
		activity.typeListShown = true;
		activity.subtypeListShown = true;
		activity.toolbar.setFilterIcon(R.drawable.navi_icon_fliter_on);
		activity.subtypeList.setVisibility(View.GONE);
	}

	/**
	 * Undoes what onLoadEnd shows for load state 0.
	 */
	static void dismissOfflineDialog(NearByMapActivity activity) {
		activity.offlineDialog.dismiss();
		activity.progressIcon.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Registers with AppSession; onDestroy removes this activity again.
		super.onCreate(bundle);
		AppSession.getInstance();
		AppSession.addActivity(this);
		
		// If a key is absent, lat, lon and contentId read as zero, and sub and near read as null.
		Bundle extras = getIntent().getExtras();
		latitude = extras.getDouble("lat");
		longitude = extras.getDouble("lon");
		contentId = extras.getLong("contentId");
		subscription = (PoiDistSubtypeHolder) extras.getSerializable("sub");
		nearBy = (NearBy) extras.getSerializable("near");
		dataHelper = new DownloadDao(this);

		// With no holder, distSubtypes stays null and is passed to buildFilterGroups that way.
		if (subscription != null) {
			distSubtypes = subscription.getSubtypes();
		}
		// A non-empty NearBy restores the earlier list selection, category and marks. Otherwise
		// every filter string stays "all" and the int selections stay 0.
		if (!AppUtils.isEmptyObject(nearBy)) {
			distanceFilterValue = nearBy.recodeDistance;
			ratingFilterValue = nearBy.recodePrice;
			priceFilterValue = nearBy.recodeRating;
			typeFilter = nearBy.filterType;
			subtypeFilter = nearBy.xyzName;
			poiMarks = nearBy.poiMarks;
			firstVisibleItem = nearBy.firstVisibleItem;
		}
		
		currentLocation = MapUtils.getCurrentCoordinate();
		hasLocation = MapUtils.isNear(currentLocation, latitude, longitude);
		channelHelper = new com.tencent.mm.sdk.channel.a_2(getApplicationContext());
		localStore = new DesktopDao(getApplicationContext());
		// This snapshot is reused to recompute downloadState in onLoadStart and onLoadEnd, while
		// onLoadEnd also reads a fresh record.
		downloadInfo = localStore.getDesktop(contentId, 0);

		// The loading dialog cannot be cancelled with back; it only closes through dismissListener
		// on its confirm icon.
		loadingDialog = new OfflineDownloadDialog(this, R.style.dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.getConfirmIcon().setOnClickListener(dismissListener);

		offlineDialog = new ConfirmExitDialog(this, R.style.dialog);
		offlineDialog.setMessage("下载离线地图，境外使用零流量!");
		offlineDialog.confirmButton.setText("立即下载");
		offlineDialog.getCancelIcon().setOnClickListener(downloadClickListener);
		offlineDialog.getConfirmIcon().setOnClickListener(
				cancelDownloadListener);
		offlineDialog.setCancelable(false);

		taskRunner = new ImageTaskQueue();
		
		// mapLayer and downloadState must be set before initMap, because the XYZMapView
		// constructor takes both.
		if (downloadInfo != null) {
			mapLayer = downloadInfo.status;
		}
		
		downloadState = MapUtils.resolveMapType(this, downloadInfo);

		GeoPoint point = new GeoPoint(latitude, longitude);
		// MapPageView supplies every view this activity uses. mapContainer must be assigned before
		// initMap, which adds the map view to it.
		mapLayout = new MapPageView(this, screenWidth, this);
		toolbar = mapLayout.filterBar;
		toolbar.setActionListener(this);
		subtypeList = mapLayout.bottomList;
		typeList = mapLayout.topList;
		mapContainer = mapLayout.mapRoot;
		filterLabel = mapLayout.hintText;
		filterLabel.setOnClickListener(filterLabelListener);
		progressIcon = mapLayout.overlayImage;
		progressBar = mapLayout.progressBar;

		locateButton = mapLayout.locateButton;
		locateButton.setImageResource(R.drawable.map_location);
		locateButton.setOnClickListener(locateListener);

		initMap();
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		setContentView(mapLayout, params);
		
		toolbar.sortButton.setOnClickListener(typeClickListener);
		toolbar.filterButton.setOnClickListener(subtypeClickListener);

		// The bar stays visible until onStateChanged hides it.
		showProgress();
		// The first fetch is passed true and later selections use loadNearBy(false). The thread
		// starts before setupMap, so it runs alongside the rest of onCreate.
		Runnable loadTask = new NearByFetchRunnable(this, true);

		Thread loadThread = new Thread(loadTask);
		loadThread.start();
		
		setupMap(defaultZoom, point);
		
		// Category groups are built from every PoiType the channel helper returns, plus the
		// holder's subtypes, for the restored typeFilter.
		poiTypes = com.tencent.mm.sdk.channel.a_2.a();
		filteredCategories = AppUtils.buildFilterGroups(poiTypes, distSubtypes, typeFilter);
		poiAdapter = new FilterableAdapter(filteredCategories, this,
				screenWidth, this);

		// "Food" gets the price item set in the subtype list and any other category gets the
		// country item set; onSubtypeSelected keeps this rule when the category changes.
		if (typeFilter.equals("Food")) {
			subtypeAdapter = new DestinationAdapter(AppUtils.getPriceFilterItems(), this,
					screenWidth, this);
		} else {
			subtypeAdapter = new DestinationAdapter(AppUtils.getCountryFilterItems(), this,
					screenWidth, this);
		}
		
		subtypeAdapter.setFilter(ratingFilterValue, priceFilterValue,
				distanceFilterValue);
		poiAdapter.setFilter(typeFilter, subtypeFilter);
		typeList.setAdapter(poiAdapter);
		subtypeList.setAdapter(subtypeAdapter);
		poiAdapter.notifyDataSetChanged();

		// Map type 0 shows the download button on the left; onLoadStart shows it on the right
		// after switching types.
		if (downloadState == 0) {
			toolbar.showDownloadLeft(R.drawable.button_download);
		}
		
		// One category name is replaced on the sort button by a fixed label; every other category
		// shows its toChineseCategory text.
		if (AppUtils.toChineseCategory(typeFilter).equals("附近")) {
			toolbar.setSortLabel("全部");
		} else {
			toolbar.setSortLabel(AppUtils.toChineseCategory(typeFilter));
		}
	}
	
	/**
	 * Applies zoom and center to the current mapView and registers bounds, marker-click and
	 * location listeners. It must run after initMap because it works on the view initMap just
	 * created. The device location is applied only when hasLocation is true.
	 */
	private void setupMap(int zoom, org.osmdroid.a.a_2 point) {
		mapView.f().a(zoom);
		mapView.f().b(point);
		mapView.a(true);
		XYZMapView.resume(false);
		if (hasLocation) {
			mapView.updateLocation(MapUtils.getLastLocation());
		}
		mapView.a(new NearByBoundsListener(this));
		mapView.a(new NearByMarkerClickListener(this));
		mapView.a(new NearByLocationListener(this));
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		new BackgroundTask(new NearByRefreshListener2(this)).start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * releaseMap runs first because it still calls disableLocationOverlay on mapView; after that
	 * the map view is shut down, the cache is cleared and the container is emptied.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		releaseMap();
		mapView.p();
		mapView.i().e();
		XYZMapView.clearCache();
		mapContainer.removeAllViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		AppUtils.startTimer(this);
	}
	
	/**
	 * Creates a new XYZMapView from mapLayer, contentId and downloadState and adds it to fill
	 * mapContainer. Each call replaces the mapView field, so reloadMap empties the container first
	 * to keep a single map view attached.
	 */
	private void initMap() {
		mapProvider = new org.osmdroid.a_2(this);
		mapView = new XYZMapView(this, 256, mapProvider, mapLayer, contentId,
				downloadState);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mapView.setStateListener(this);
		mapContainer.addView(mapView, params);
	}

	/**
	 * Hides the bar shown by showProgress, whatever the flag.
	 */
	@Override
	public final void onStateChanged(boolean isChanged) {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Turns a distance label into metres as a string, e.g. "2KM" gives "2000"; a blank or
	 * unrecognised label gives "all".
	 */
	void setDistanceFilter(String value) {
		if (HtmlTextUtils.isBlank(value)) {
			distanceFilter = "all";
			return;
		}
		if (value.equals("500M")) {
			distanceFilter = "500";
		} else if (value.equals("1KM")) {
			distanceFilter = "1000";
		} else if (value.equals("2KM")) {
			distanceFilter = "2000";
		} else if (value.equals("5KM")) {
			distanceFilter = "5000";
		} else {
			distanceFilter = "all";
		}
	}

	/**
	 * 0 gives "all" and 1 to 4 give their digit; any other value leaves priceFilter as it was.
	 */
	private void setPriceFilter(int value) {
		switch (value) {
		case 0:
			priceFilter = "all";
			break;
		case 1:
			priceFilter = "1";
			break;
		case 2:
			priceFilter = "2";
			break;
		case 3:
			priceFilter = "3";
			break;
		case 4:
			priceFilter = "4";
			break;
		}
	}

	/**
	 * 0 gives "all" and 2 to 5 give their digit; 1 or any other value leaves ratingFilter as it
	 * was.
	 */
	private void setRatingFilter(int value) {
		switch (value) {
		case 0:
			ratingFilter = "all";
			break;
		case 2:
			ratingFilter = "2";
			break;
		case 3:
			ratingFilter = "3";
			break;
		case 4:
			ratingFilter = "4";
			break;
		case 5:
			ratingFilter = "5";
			break;
		}
	}

	private void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the locate control to its idle state and clears the static AppUtils.enabled flag.
	 */
	final void releaseMap() {
		locateButton.setImageResource(R.drawable.map_location);
		mapMoved = false;
		mapView.disableLocationOverlay();
		AppUtils.enabled = false;
	}

	/**
	 * Replaces filter with a new Filter built from the current string selections, just before each
	 * load. The device coordinate goes in only when hasLocation is true, priceLevel is sent only
	 * for "Food", and belongCategory ties the request to contentId.
	 */
	final void updateFilter() {
		filter = new Filter();
		LocationCoordinate2D coordinate = new LocationCoordinate2D();
		coordinate.latitude = latitude;
		coordinate.longitude = longitude;
		Location location = new Location();

		if (hasLocation) {
			location.coordinate = MapUtils.getCurrentCoordinate();
			filter.location = location;
		}
		
		filter.distance = distanceFilter;
		filter.subtype = subtypeFilter;
		if (typeFilter.equals("Food")) {
			filter.priceLevel = priceFilter;
		} else {
			filter.priceLevel = "all";
		}
		filter.type = typeFilter;
		filter.rating = ratingFilter;
		filter.belongCategory = contentId;
		filter.zoomLevel = mapView.d();
	}

	/**
	 * The menu key opens the popup anchored to the toolbar, and the event still passes on to
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			showPopup(null, null, toolbar);
			break;
		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Acts only when downloadState is 0. If data use is allowed, the map type is set to 1,
	 * downloadState is recomputed and the map is rebuilt with reloadMap; otherwise
	 * checkWifiAndNotify is called and nothing changes.
	 */
	@Override
	public final void onLoadStart() {
		if (downloadState == 0) {
			if (AppUtils.isDataAllowed(this)) {
				toolbar.showDownloadRight(R.drawable.button_download);
				MapUtils.setMapType(this, 1);
				downloadState = MapUtils.resolveMapType(this, downloadInfo);
				reloadMap();
			} else {
				AppUtils.checkWifiAndNotify(this);
			}
		}
	}

	/**
	 * Swaps in a new map view while keeping the position. The center point, taken from the
	 * selected marker or from the old view when none is selected, and the marker itself must be
	 * read before initMap replaces mapView. Both are then used to set up the new view and queue
	 * marker building.
	 */
	final void reloadMap() {
		mapContainer.removeAllViews();
		int zoom = mapView.d();
		org.osmdroid.a.a_2 point;
		if (AppUtils.isEmptyObject(mapView.getSelectedMarker())) {
			point = mapView.o();
		} else {
			point = mapView.getSelectedMarker().b;
		}
		org.osmdroid.views.a.p marker = mapView.getSelectedMarker();
		initMap();
		setupMap(zoom, point);
		loadTiles(marker);
	}

	/**
	 * Closes both lists and the label and resets both flags; runs before a tag pick is applied.
	 */
	final void hideFilterPanels() {
		toolbar.setFilterIcon(R.drawable.navi_icon_fliter_on);
		toolbar.setSortIcon(R.drawable.navi_icon_fliter_on);
		filterLabel.setVisibility(View.GONE);
		typeList.setVisibility(View.GONE);
		subtypeList.setVisibility(View.GONE);
		subtypeListShown = true;
		typeListShown = true;
	}

	/**
	 * Closes only the category list and the label; runs before a subtype pick is applied.
	 */
	final void hideTypePanels() {
		toolbar.setSortIcon(R.drawable.navi_icon_fliter_on);
		typeList.setVisibility(View.GONE);
		filterLabel.setVisibility(View.GONE);
		typeListShown = true;
		subtypeListShown = true;
	}

	/**
	 * An empty subtype means "all". The new filter is built and the load started before the
	 * category groups are rebuilt for the chosen type.
	 */
	@Override
	public final void onSubtypeSelected(PoiType poiType,
			PoiDistSubtype subtype) {
		hideTypePanels();
		if (AppUtils.isEmptyObject(subtype)) {
			subtypeFilter = "all";
		} else {
			subtypeFilter = subtype.xyzName;
		}
		// When the category changes from a non-blank one, every distance, price and rating choice
		// resets to its default and the subtype list switches item sets. For example, a price
		// level picked under "Food" becomes "all" once another category is chosen, and the country
		// items load.
		if (!HtmlTextUtils.isBlank(typeFilter) && !typeFilter.equals(poiType.value)) {
			ratingFilterValue = 0;
			priceFilterValue = 0;
			distanceFilterValue = "";
			distanceFilter = "all";
			priceFilter = "all";
			ratingFilter = "all";
			if (poiType.value.equals("Food")) {
				subtypeAdapter.setItems(AppUtils.getPriceFilterItems());
			} else {
				subtypeAdapter.setItems(AppUtils.getCountryFilterItems());
			}
			subtypeAdapter.setFilter(ratingFilterValue, priceFilterValue,
					distanceFilterValue);
			subtypeAdapter.notifyDataSetChanged();
		}
		typeFilter = poiType.value;
		toolbar.setSortLabel(AppUtils.toChineseCategory(typeFilter));
		showProgress();
		updateFilter();
		loadNearBy(false);

		filteredCategories = AppUtils.buildFilterGroups(poiTypes, distSubtypes, poiType.value);
		poiAdapter.setItems(filteredCategories);
		poiAdapter.setFilter(typeFilter, subtypeFilter);
		poiAdapter.notifyDataSetChanged();
	}

	/**
	 * Each call starts a new NearByLoadThread.
	 */
	void loadNearBy(boolean initialLoad) {
		NearByLoadThread loadThread = new NearByLoadThread(this, initialLoad);
		loadThread.start();
	}

	/**
	 * The tag text decides which filter changes, and an empty label resets that filter to its
	 * default. A tag matching none of the three leaves every filter as it was but still rebuilds
	 * filter and starts a load.
	 */
	@Override
	public final void onTagSelected(Tag tag, IndexedLabel indexLabel) {
		hideFilterPanels();
		// Distance tag: the label text itself goes through setDistanceFilter, e.g. "1KM" becomes
		// "1000".
		if (tag.text.equals("全城")) {
			if (AppUtils.isEmptyObject(indexLabel)) {
				setDistanceFilter((String) null);
				distanceFilterValue = null;
			} else {
				distanceFilterValue = indexLabel.label;
				setDistanceFilter(indexLabel.label);
			}
		} else if (tag.text.equals("全部价位")) {
			if (AppUtils.isEmptyObject(indexLabel)) {
				setPriceFilter(0);
				ratingFilterValue = 0;
			} else {
				ratingFilterValue = indexLabel.row;
				setPriceFilter(indexLabel.row);
			}
		} else if (tag.text.equals("全部星级")) {
			if (AppUtils.isEmptyObject(indexLabel)) {
				setRatingFilter(0);
				priceFilterValue = 0;
			} else {
				priceFilterValue = indexLabel.column;
				setRatingFilter(indexLabel.column);
			}
		}
		subtypeAdapter.setFilter(ratingFilterValue, priceFilterValue,
				distanceFilterValue);
		subtypeAdapter.notifyDataSetChanged();
		updateFilter();
		showProgress();
		loadNearBy(false);
	}

	/**
	 * Queues a PoiMarkerBuilder that shares the markers list and the current mapView, passing the
	 * marker as given.
	 */
	public final void loadTiles(org.osmdroid.views.a.p marker) {
		PoiMarkerBuilder task = new PoiMarkerBuilder(markers, mapView, this, mapLayer, 
				contentId, marker);
		taskRunner.enqueue(task);
	}

	/**
	 * Reads the stored record afresh rather than using downloadInfo. If its marker type counts as
	 * premium while downloadState is 1, the map returns to type 0 and is rebuilt. Load state 0
	 * then shows the offline prompt and load state 1 the loading dialog, each with the progress
	 * icon; other states show nothing.
	 */
	@Override
	public final void onLoadEnd() {
		CountryInfo countryInfo = localStore.getDesktop(contentId, 0);
		int loadState = AppUtils.getMarkerType(countryInfo);
		if (AppUtils.isPremiumType(loadState) && downloadState == 1) {
			toolbar.showDownloadLeft(R.drawable.button_download);
			MapUtils.setMapType(this, 0);
			downloadState = MapUtils.resolveMapType(this, downloadInfo);
			reloadMap();
		}
		switch (loadState) {
		case 0:
			offlineDialog.show();
			progressIcon.setVisibility(View.VISIBLE);
			break;
		case 1:
			loadingDialog.show();
			progressIcon.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
}
