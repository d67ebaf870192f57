/*
 * Shows a map of points of interest around a destination, with type and filter menus in a title
 * bar. onCreate reads latitude, longitude, contentId and an optional subtype holder from the
 * intent extras. It then builds the MapPageView layout and the map view, starts a MapLoadTask
 * thread, and fills one adapter for the type list and one for the filter list. Menu choices update
 * string fields, buildFilter copies them into the shared filter field, and a MapPoiLoadThread is
 * then started. The download state from MapUtils decides which download button, dialog or hint
 * panel appears. Load callbacks can switch the map type and call reloadMap, which replaces the map
 * view but keeps its zoom and point.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.cx.wifihint.WifiHintListener;
import com.cx.callback.LoadListener;
import com.cx.callback.SubtypeCallback;
import com.cx.model.IndexedLabel;
import com.cx.model.SubtypeSet;
import com.cx.model.Tag;
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.FilterTitleBar;
import com.cx.widget.MapPageView;
import com.cx.widget.OfflineDownloadDialog;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.MapUtils;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.util.PoiMarkerBuilder;
import com.brimeto.util.StateListener;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.Location;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.c_2;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;
import org.osmdroid.views.a.p;

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.FROYO)
public class MapActivity extends BaseActivity implements SubtypeCallback, LoadListener, StateListener {

	/**
	 * Destination id from the intent. It is used to look up offline data, is passed to each map
	 * view and marker builder, and becomes the filter's belongCategory.
	 */
	long contentId;
	/**
	 * Set from the intent extras; onCreate overwrites them with the user's current coordinate when
	 * the user is near the destination.
	 */
	private double latitude;
	private double longitude;
	PoiDistSubtypeHolder subtype;
	ImageTaskQueue poiLoader;
	DesktopDao poiDatabase;
	/**
	 * Copied from the stored CountryInfo status in onCreate, so it stays 0 when no record exists.
	 */
	int mapType;
	PoiMark selectedPoi;
	FilterTitleBar navBar;
	ConfirmExitDialog downloadDialog;
	OfflineDownloadDialog offlineDialog;
	private WifiHintListener searchPanel;
	SendSuccessView controller;
	Filter filter;
	ListView subtypeList;
	ListView poiList;
	private FilterableAdapter poiAdapter;
	/**
	 * True when MapUtils.isNear finds the current position close to the destination. It decides
	 * whether the user's location is tracked and whether it is sent in the filter.
	 */
	boolean inCountry;
	private DestinationAdapter subtypeAdapter;
	private List<PoiType> poiTypes;
	private List<SubtypeSet> poiItems;
	private int priceLevel;
	private int ratingLevel;
	private String cityName;
	/**
	 * Result of MapUtils.resolveMapType. onCreate branches on 0 and 3, onLoadStart on 0 and
	 * onLoadEnd on 1.
	 */
	private int downloadState;
	private CountryInfo offlineInfo;
	private LocationCoordinate2D currentLocation;
	DownloadDao locationHelper;
	private c_2 tileProvider;
	XYZMapView mapView;
	TextView filterButton;
	private TextView titleView;
	ImageView locationButton;
	ImageView overlayView;
	private RelativeLayout mapContainer;
	private MapPageView mapLayout;
	ProgressBar progressBar;
	private List<PoiDistSubtype> subtypeFilter;
	/**
	 * Menu flags: each show method sets one of them false, and each hide or clear method sets both
	 * back to true.
	 */
	boolean showTypeList = true;
	boolean showSubtypeList = true;
	/**
	 * Each holds "all" or a number string, such as "1000" metres or a price or rating level;
	 * buildFilter copies them into filter.
	 */
	private String distanceFilter = "all";
	private String priceFilter = "all";
	private String ratingFilter = "all";
	boolean locating = false;
	private int zoomLevel = 13;
	/**
	 * Shared by every PoiMarkerBuilder that loadMarkers enqueues.
	 */
	List<PoiMark> markers = new ArrayList<PoiMark>();
	/**
	 * Holds "all" until a choice is made; onCreate sets it to "Attraction" when the user is away
	 * from the destination.
	 */
	private String typeValue = "all";
	private String subtypeValue = "all";
	/**
	 * Created during field initialisation with this activity, so it exists before onCreate runs.
	 */
	Handler messageHandler = new MapMessageHandler(this);
	private View.OnClickListener categoryListener = new MapCategoryClickListener(this);
	private View.OnClickListener filterListener = new MapFilterClickListener(this);
	private View.OnClickListener searchListener = new MapSearchClickListener(this);
	private View.OnClickListener navigateListener = new MapNavigateClickListener(this);
	private View.OnClickListener actionListener = new MapActionClickListener(this);
	private View.OnClickListener refreshListener = new MapRefreshClickListener(this);
	private View.OnClickListener locateListener = new MapLocateClickListener(this);
	private com.tencent.mm.sdk.channel.a_2 wxApi;
	
	final void requestPois(boolean refresh) {
		startLoadingPois();
	}
	
	/**
	 * Opens the type list (poiList) and closes the filter list, marking showTypeList false.
	 */
	final void showTypeMenu() {
		showTypeList = false;
		showSubtypeList = true;
		filterButton.setVisibility(View.VISIBLE);
		poiList.setVisibility(View.VISIBLE);
		navBar.setSortIcon(R.drawable.navi_icon_fliter_off);
		navBar.setFilterIcon(R.drawable.navi_icon_fliter_on);
		subtypeList.setVisibility(View.GONE);
	}
	
	/**
	 * Opens the filter list (subtypeList) and closes the type list, marking showSubtypeList false.
	 */
	final void showFilterMenu() {
		navBar.setFilterIcon(R.drawable.navi_icon_fliter_off);
		navBar.setSortIcon(R.drawable.navi_icon_fliter_on);
		showTypeList = true;
		showSubtypeList = false;
		filterButton.setVisibility(View.VISIBLE);
		poiList.setVisibility(View.GONE);
		subtypeList.setVisibility(View.VISIBLE);
	}
	
	final PoiType getSelectedType() {
		return null;
	}
	
	/**
	 * Closes only the filter list; poiList keeps its current visibility.
	 */
	final void hideFilterMenu() {
		filterButton.setVisibility(View.GONE);
		showTypeList = true;
		showSubtypeList = true;
		navBar.setFilterIcon(R.drawable.navi_icon_fliter_on);
		subtypeList.setVisibility(View.GONE);
	}
	
	/**
	 * onLoadEnd shows the overlay image together with either dialog, so each dismiss method hides
	 * the overlay again.
	 */
	final void dismissDownloadDialog() {
		downloadDialog.dismiss();
		overlayView.setVisibility(View.GONE);
	}
	
	final void hideOfflineDialog() {
		offlineDialog.hide();
		overlayView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		// Bundle returns 0 for missing lat, lon or contentId keys; "sub" may be absent, which
		// leaves subtypeFilter null.
		Bundle extras = getIntent().getExtras();
		latitude = extras.getDouble("lat");
		longitude = extras.getDouble("lon");
		contentId = extras.getLong("contentId");
		subtype = (PoiDistSubtypeHolder) extras.getSerializable("sub");
		if (subtype != null)
			subtypeFilter = subtype.getSubtypes();
		wxApi = new com.tencent.mm.sdk.channel.a_2(getApplicationContext());
		poiDatabase = new DesktopDao(getApplicationContext());
		locationHelper = new DownloadDao(this);
		// May be null, in which case mapType keeps its default of 0.
		offlineInfo = poiDatabase.getDesktop(contentId, 0);
		offlineDialog = new OfflineDownloadDialog(this, R.style.dialog);
		offlineDialog.setCancelable(false);
		offlineDialog.getConfirmIcon().setOnClickListener(actionListener);
		downloadDialog = new ConfirmExitDialog(this, R.style.dialog);
		downloadDialog.setMessage("下载离线地图，境外使用零流量!");
		downloadDialog.confirmButton.setText("立即下载");
		downloadDialog.getCancelIcon().setOnClickListener(searchListener);
		downloadDialog.getConfirmIcon().setOnClickListener(navigateListener);
		downloadDialog.setCancelable(false);
		poiLoader = new ImageTaskQueue();
		currentLocation = MapUtils.getCurrentCoordinate();
		inCountry = MapUtils.isNear(currentLocation, latitude, longitude);
		if (offlineInfo != null) mapType = offlineInfo.status;
		downloadState = MapUtils.resolveMapType(this, offlineInfo);
		GeoPoint defaultPoint = new GeoPoint(latitude, longitude);
		// The layout must exist before createMapView, which adds the map to its mapRoot container,
		// and before configureMapView.
		mapLayout = new MapPageView(this, screenWidth, this);
		navBar = mapLayout.filterBar;
		navBar.setActionListener(this);
		subtypeList = mapLayout.bottomList;
		controller = mapLayout.mapOverlay;
		titleView = mapLayout.errorText;
		poiList = mapLayout.topList;
		mapContainer = mapLayout.mapRoot;
		filterButton = mapLayout.hintText;
		filterButton.setOnClickListener(refreshListener);
		overlayView = mapLayout.overlayImage;
		progressBar = mapLayout.progressBar;
		locationButton = mapLayout.locateButton;
		locationButton.setImageResource(R.drawable.map_location);
		locationButton.setOnClickListener(locateListener);
		createMapView();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(mapLayout, layoutParams);
		navBar.sortButton.setOnClickListener(categoryListener);
		navBar.filterButton.setOnClickListener(filterListener);
		showProgress();
		// The progress bar is shown before this thread starts; onStateChanged hides it again.
		MapLoadTask loadTask = new MapLoadTask(this, false);
		new Thread(loadTask).start();
		configureMapView(zoomLevel, defaultPoint);
		// Away from the destination only attractions are shown; nearby, the user's own position is tracked
		if (inCountry == false)
			typeValue = "Attraction";
		else {
			typeValue = "all";
			mapView.q();
			locationButton.setImageResource(R.drawable.map_location_s);
			locating = true;
			latitude = MapUtils.getCurrentCoordinate().latitude;
			longitude = MapUtils.getCurrentCoordinate().longitude;
		}
		poiTypes = wxApi.a();
		poiTypes = poiTypes;
		// The type groups depend on typeValue, so they must be built after the inCountry branch
		// has set it.
		poiItems = AppUtils.buildFilterGroups(poiTypes, subtypeFilter, typeValue);
		poiAdapter = new FilterableAdapter(poiItems,  this, screenWidth, this);
		subtypeAdapter = new DestinationAdapter(AppUtils.getCountryFilterItems(), this, screenWidth, this);	
		poiAdapter.setFilter(typeValue, subtypeValue);
		poiList.setAdapter(poiAdapter);
		subtypeList.setAdapter(subtypeAdapter);
		poiAdapter.notifyDataSetChanged();
		// State 0 offers a download button. State 3 shows a WifiHintListener panel over the map
		// overlay and the title text.
		if (downloadState == 0)
			navBar.showDownloadLeft(R.drawable.button_download);
		else if (downloadState == 3) {
			searchPanel = new WifiHintListener(controller, titleView);
			searchPanel.show();
		}
		navBar.setSortLabel(AppUtils.toChineseCategory(typeValue));
	}
	
	/**
	 * Each call starts a new thread; the menu callbacks run buildFilter first so that filter holds
	 * their new values.
	 */
	final void startLoadingPois() {
		new MapPoiLoadThread(this).start();
	}
	
	/**
	 * Applies the given zoom and point through mapView.f(), and adds the last known location when
	 * inCountry. It then registers scroll, item-click and location-state listeners, each holding
	 * this activity. It must follow every createMapView call.
	 */
	private void configureMapView(int zoom, org.osmdroid.a.a_2 defaultPoint) {
		mapView.f().a(zoom);
		mapView.f().b(defaultPoint);
		mapView.a(true);
		mapView.c(false);
		if (inCountry)
			mapView.a(MapUtils.getLastLocation());
		mapView.a(new MapScrollListener(this));
		mapView.a(new MapItemClickListener(this));
		mapView.a(new LocationStateHandler(this));
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop removed the map from its container, so the view is rebuilt here.
		reloadMap();
	}

	@Override
	protected void onPause() {
		super.onPause();	
	}

	/**
	 * Resets location tracking, stops the map view and empties mapContainer; onRestart relies on
	 * reloadMap to create a fresh view.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		resetMapState();
		locationButton.setImageResource(R.drawable.map_location);
		locating = false;
		AppUtils.enabled = false;
		mapView.p();
		mapView.i().e();
		XYZMapView.s();
		mapContainer.removeAllViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		// Runs after this activity is removed from the AppSession list.
		AppUtils.startTimer(this);
	}
	
	/**
	 * Builds a new XYZMapView from a fresh tile provider and the current mapType, contentId and
	 * downloadState, then adds it to mapContainer filling its whole area. The old mapView
	 * reference is replaced.
	 */
	private void createMapView() {
        tileProvider = new org.osmdroid.f(this);
        mapView = new XYZMapView(this, 256, tileProvider, mapType, contentId, downloadState);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mapView.a(this);
        mapContainer.addView(mapView, lp);
	}
	
	@Override
	public final void onStateChanged(boolean valid) {
		// Hides the progress bar whatever the value of valid.
		progressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Maps a distance label to metres: "500M" gives "500" and "2KM" gives "2000". A blank label or
	 * any other label gives "all".
	 */
	void setDistanceFilter(String target) {
		if (HtmlTextUtils.isBlank(target))
			distanceFilter = "all";
		else {
			if (target.equals("500M"))
				distanceFilter = "500";
			else if (target.equals("1KM"))
				distanceFilter = "1000";
			else if (target.equals("2KM"))
				distanceFilter = "2000";
			else if (target.equals("5KM"))
				distanceFilter = "5000";
			else
				distanceFilter = "all";
		}
	}
	
	/**
	 * Levels 1 to 4 become their digit and 0 becomes "all"; any other level, for example 5, leaves
	 * priceFilter unchanged.
	 */
	private void setPriceFilter(int level) {
		switch (level) {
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
	 * Accepts 0 and 2 to 5; level 1 or any other value leaves ratingFilter as it was.
	 */
	private void setRatingFilter(int level) {
		switch (level) {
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
	 * Turns off location tracking: the icon goes back to the plain location image, and locating
	 * and the shared AppUtils.enabled flag become false.
	 */
	final void resetMapState() {
		mapView.r();
		locationButton.setImageResource(R.drawable.map_location);
		locating = false;
		AppUtils.enabled = false;
	}
	
	/**
	 * Replaces filter with a new Filter built from the current fields. A location is set only when
	 * inCountry, using the current coordinate. belongCategory ends as contentId, and zoomLevel
	 * ends as the value of mapView.d(). Price stays "all" unless the type is "Food": with
	 * priceFilter "3", Food sends "3", while Attraction sends "all".
	 */
	final void buildFilter() {
		filter = new Filter();
		LocationCoordinate2D coordinate = new LocationCoordinate2D();
		coordinate.latitude = latitude;
		coordinate.longitude = longitude;
		Location location = new Location();
		if (inCountry) {
			location.coordinate = MapUtils.getCurrentCoordinate();
			filter.location = location;
		}
		filter.distance = distanceFilter;
		filter.priceLevel = "all";
		filter.rating = ratingFilter;
		filter.zoomLevel = 0.0F;
		filter.belongCategory = 0L;
		filter.type = typeValue;
		filter.subtype = subtypeValue;
		filter.rating = ratingFilter;
		filter.belongCategory = contentId;
		filter.zoomLevel = mapView.d();
		if (typeValue.equals("Food"))
			filter.priceLevel = priceFilter;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the popup anchored at navBar, and the event is still passed to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU)
			super.showPopup(null, null, navBar);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public final void onLoadStart() {
		// Acts only in download state 0. If AppUtils.isDataAllowed permits it, the method moves
		// the download button, stores map type 1, recomputes downloadState and rebuilds the map.
		// Otherwise AppUtils.checkWifiAndNotify is called.
		if (downloadState == 0) {
			if (AppUtils.isDataAllowed(this)) {
				navBar.showDownloadRight(R.drawable.button_download);
				MapUtils.setMapType(this, 1);
				downloadState = MapUtils.resolveMapType(this, offlineInfo);
				reloadMap();
			} else
				AppUtils.checkWifiAndNotify(this);
		}
	}

	@Override
	public final void onLoadEnd() {
		// Reloads the stored CountryInfo, because the load may have changed it, and derives its
		// marker style.
		CountryInfo country = poiDatabase.getDesktop(contentId, 0);
		int style = AppUtils.getMarkerType(country);
		boolean premium = AppUtils.isPremiumType(style);
		// A premium style while in state 1 switches the map type back to 0 and rebuilds the map.
		if (premium && downloadState == 1) {
			navBar.showDownloadLeft(R.drawable.button_download);
			MapUtils.setMapType(this, 0);
			downloadState = MapUtils.resolveMapType(this, offlineInfo);
			reloadMap();
		}
		// Style 0 shows the download dialog and style 1 the offline dialog, each with the overlay
		// image; other styles show neither.
		switch (style) {
			case 0:
				downloadDialog.show();
				overlayView.setVisibility(View.VISIBLE);
				break;
			case 1:
				offlineDialog.show();
				overlayView.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	/**
	 * Zoom and point are read from the old map view before createMapView replaces mapView. The new
	 * view then gets them, and its markers are rebuilt using the old view's t() result.
	 */
	private void reloadMap() {
		mapContainer.removeAllViews();
		int zoom = mapView.d();
		org.osmdroid.a.a_2 defaultPoint = AppUtils.isEmptyObject(mapView.t()) ? mapView
				.o() : mapView.t().b;
		p selected = mapView.t();
		createMapView();
		configureMapView(zoom, defaultPoint);
		loadMarkers(selected);
	}
	
	/**
	 * Closes both lists and resets both icons and both flags.
	 */
	final void clearFilterLists() {
		navBar.setFilterIcon(R.drawable.navi_icon_fliter_on);
		navBar.setSortIcon(R.drawable.navi_icon_fliter_on);
		filterButton.setVisibility(View.GONE);
		poiList.setVisibility(View.GONE);
		subtypeList.setVisibility(View.GONE);
		showSubtypeList = true;
		showTypeList = true;
	}
	
	/**
	 * Closes only the type list; subtypeList and the filter icon are left as they are.
	 */
	final void hideFilterLists() {
		navBar.setSortIcon(R.drawable.navi_icon_fliter_on);
		poiList.setVisibility(View.GONE);
		filterButton.setVisibility(View.GONE);
		showTypeList = true;
		showSubtypeList = true;
	}
	
	@Override
	public final void onSubtypeSelected(PoiType type, PoiDistSubtype subtype) {
		hideFilterLists();
		// A null or empty subtype means all subtypes.
		if (AppUtils.isEmptyObject(subtype))
			subtypeValue = "all";
		else
			subtypeValue = subtype.xyzName;
		// Compares against the previous typeValue before it is replaced. A type change resets the
		// city, distance, price and rating choices. It also loads price items into the filter list
		// for "Food", or country items for any other type.
		if (!HtmlTextUtils.isBlank(typeValue) && !typeValue.equals(type.value)) {
			priceLevel = 0;
			ratingLevel = 0;
			cityName = "";
			distanceFilter = "all";
			priceFilter = "all";
			ratingFilter = "all";
			if (type.value.equals("Food"))
				subtypeAdapter.setItems(AppUtils.getPriceFilterItems());
			else
				subtypeAdapter.setItems(AppUtils.getCountryFilterItems());
			subtypeAdapter.setFilter(priceLevel, ratingLevel, cityName);
			subtypeAdapter.notifyDataSetChanged();
		}
		// Must be updated before buildFilter. For example, choosing Food with no subtype after
		// Attraction gives type Food, subtype all and price all.
		typeValue = type.value;
		navBar.setSortLabel(AppUtils.toChineseCategory(typeValue));
		showProgress();
		buildFilter();
		startLoadingPois();
		// The type groups are rebuilt for the chosen type and given to the adapter together with
		// the new selection.
		poiItems = AppUtils.buildFilterGroups(poiTypes, subtypeFilter, type.value);
		poiAdapter.setItems(poiItems);
		poiAdapter.setFilter(typeValue, subtypeValue);
		poiAdapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onTagSelected(Tag tag, IndexedLabel value) {
		clearFilterLists();
		// The first tag sets cityName and the distance from the label, the second sets the price
		// from value.row, and the third sets the rating from value.column. An empty value resets
		// that filter to "all". Any other tag changes nothing, but the code below still reloads.
		if (tag.text.equals("全城")) {
			if (AppUtils.isEmptyObject(value)) {
				setDistanceFilter((String) null);
				cityName = null;
			} else {
				cityName = value.label;
				setDistanceFilter(value.label);
			}
		} else if (tag.text.equals("全部价位")) {
			if (AppUtils.isEmptyObject(value)) {
				setPriceFilter(0);
				priceLevel = 0;
			} else {
				priceLevel = value.row;
				setPriceFilter(value.row);
			}
		} else if (tag.text.equals("全部星级")) {
			if (AppUtils.isEmptyObject(value)) {
				setRatingFilter(0);
				ratingLevel = 0;
			} else {
				ratingLevel = value.column;
				setRatingFilter(value.column);
			}
		}
		// The filter list is redrawn with the current selections before the filter is rebuilt and
		// a new load starts.
		subtypeAdapter.setFilter(priceLevel, ratingLevel, cityName);
		subtypeAdapter.notifyDataSetChanged();
		buildFilter();
		showProgress();
		startLoadingPois();
	}
	
	public final void loadMarkers(p selected) {
		// Cancels the tasks queued in poiLoader, then enqueues a PoiMarkerBuilder. The builder
		// gets the shared markers list, mapType, contentId and the given selection.
		poiLoader.cancelAll();
		poiLoader.enqueue(new PoiMarkerBuilder(markers, mapView, this, mapType, contentId, selected));
	}
}
