/*
 * Lists points of interest around a coordinate, either for a typed keyword or narrowed by
 * category, subtype, distance, price and rating choices. onCreate reads the intent extras, builds
 * every view from one ResultsPanel, decides whether to search around the device position, and
 * starts the first searchPois call. searchPois packs the filter fields into a Filter and enqueues
 * a PoiLoadTask. Each page comes back through onMarksSelected, which appends to pois, sets
 * noMoreResults and posts messages to messageHandler. Scrolling the loading footer into view while
 * idle requests the next page at offset pois.size(), and every filter or keyword change restarts
 * the search from offset 0.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cx.adapters.DestinationAdapter;
import com.cx.adapters.FilterableAdapter;
import com.cx.adapters.PoiMarkGridAdapter;
import com.cx.adapters.StringListAdapter;
import com.cx.callback.ItemClickListener;
import com.cx.callback.Lifecycle;
import com.cx.callback.PageListener;
import com.cx.callback.PoiMarkListener;
import com.cx.callback.PoiViewBinder;
import com.cx.callback.RefreshListener;
import com.cx.callback.SubtypeCallback;
import com.cx.callback.UserCallback;
import com.cx.data.DesktopDao;
import com.cx.data.FavoriteFeatureDao;
import com.cx.data.FavoritePoiDao;
import com.cx.data.FavouriteDestDao;
import com.cx.data.SearchHistoryDao;
import com.cx.data.UserFavoriteVersionDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.model.IndexedLabel;
import com.cx.model.SubtypeSet;
import com.cx.model.Tag;
import com.cx.model.TripPlan;
import com.cx.widget.LoadingView;
import com.cx.widget.LoginLayout;
import com.cx.widget.NaviBar;
import com.cx.widget.PagerView;
import com.cx.widget.PoiItemView2;
import com.cx.widget.PoiItemView3;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchEmptyView;
import com.cx.widget.SearchBar;
import com.talvira.SinaLogin;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.Location;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.NearBy;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;
import com.brimeto.online.shared.User;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.LoginPromptDialog;
import com.brimeto.util.MapUtils;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.util.PoiLoadTask;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ShareAuth;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
@TargetApi(8)
public class NearByListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
		RefreshListener, SubtypeCallback, UserCallback, Lifecycle, ItemClickListener, PoiViewBinder, PoiMarkListener,
		PageListener {

	/**
	 * Results gathered across all pages so far. The same list is handed to poiAdapter.
	 * onMarksSelected appends to it and empties it only when a load asks for a clear.
	 */
	List<PoiMark> pois;
	/**
	 * Set from the first non-null mark that onMarksSelected receives and never replaced
	 * afterwards. It is passed to every PoiLoadTask and used as the destination name in analytics
	 * events.
	 */
	PoiMark centerMark;
	PoiMark highlightMark;

	/**
	 * True when the "key" extra is not blank. It picks the search-bar layout with history and
	 * suggestion lists over the filter-bar layout with category and option lists.
	 */
	boolean hasKeyword;

	/**
	 * From the "isNearby" extra. When true, isCurrentLocation is forced on and the extras'
	 * coordinates are kept without any distance check.
	 */
	private boolean fromNearbyEntry;

	ListView resultsList;

	ListView categoryList;

	ListView subtypeList;

	private LocationCoordinate2D currentLocation;

	String keyword;

	private Filter searchFilter;
	/**
	 * Search centre sent in the Filter. onCreate moves it to the device coordinate when that is
	 * close enough to the extras' point, and otherwise sets it to 0.
	 */
	double lat;

	double lon;

	Cell cell;

	boolean isCurrentLocation;

	long contentId;

	/**
	 * Sent as Filter.type. The value "Food" is what switches on the price filter and the price
	 * option items.
	 */
	String category = "all";

	String subtype = "all";

	/**
	 * Sort mode for loads and the adapter. It becomes the stored desktop status when contentStore
	 * has an entry for contentId.
	 */
	int sortType;

	/**
	 * Label of the chosen distance tag, or null or "" when none is chosen. It is passed to
	 * subtypeAdapter.setFilter so the selection can be marked.
	 */
	String keywordFilter;

	/**
	 * Row index of the chosen price label. With ratingIndex (a column index), it is handed to
	 * subtypeAdapter.setFilter. Both are reset to 0 when the category changes.
	 */
	int priceIndex;

	int ratingIndex;

	/**
	 * Distance from the device to the extras' point. It stays non-zero only when that distance is
	 * below Constants.nearbyDistance.
	 */
	private double distance;

	private String placeName;

	/**
	 * Read from the "sub" extra and used without a null check in onCreate, so the extra must be
	 * supplied. It is forwarded unchanged to the detail screen.
	 */
	PoiDistSubtypeHolder subFilter;

	private User currentUser;

	private List<PoiDistSubtype> distSubtypes;

	private int pageIndex = 0;

	private List<SubtypeSet> categories;

	/**
	 * String codes sent in the Filter. "all" means no restriction, and the setters below map tag
	 * choices onto these codes.
	 */
	private String priceFilter = "all";

	private String ratingFilter = "all";

	private String distanceFilter = "all";

	private List<PoiType> poiTypes;

	private int sortIndex = 0;

	/**
	 * Track which of the two filter lists may open next. The open and close helpers below keep
	 * these flags in step with list visibility.
	 */
	boolean subtypeVisible = true;

	boolean categoryVisible = true;

	/**
	 * suggestionList and historyList, with their adapters, exist only in keyword mode. In filter
	 * mode suggestionAdapter stays null.
	 */
	ListView suggestionList;

	ListView historyList;

	EditText searchInput;

	SearchHistoryDao searchHistoryStore;

	NaviBar filterBar;

	SearchBar searchBar;

	private PagerView bottomBar;

	List<String> recentKeywords = new ArrayList<String>();

	List<String> historyKeywords;

	/**
	 * False while the list is touch-scrolled or flung, true once it is idle. The value is pushed
	 * into poiAdapter.setSelectionMode.
	 */
	boolean scrollIdle = true;

	/**
	 * Set when a page returns fewer than 20 items or none at all. Each new searchPois call clears
	 * it, and while it is set, scrolling fetches no more pages.
	 */
	boolean noMoreResults = false;

	private ImageView mapIcon;

	/**
	 * Index of the last visible row, footer included, as reported by onScroll. Paging compares it
	 * with pois.size().
	 */
	private int lastVisiblePosition;

	int firstVisiblePosition;

	/**
	 * Two separate queues: searchTask holds PoiLoadTask requests, and scrollTask is shared with
	 * the adapter. scrollTask is cancelled whenever the scroll state or page changes.
	 */
	private ImageTaskQueue searchTask;

	ImageTaskQueue scrollTask;

	SearchEmptyView footerView;

	private LoginLayout toolbar;

	private PoiSyncManager searchController;

	private ImageView loadingIcon;

	ImageView clearInput;

	private TextView titleText;

	TextView filterHint;

	LoadingView footerLoadingView;

	private ProgressBar progressBar;

	/**
	 * Receives the load-progress messages from onMarksSelected: what 3 and the default what for
	 * reasons 3 and 4, then 1 when pois exists or -1 when it does not.
	 */
	@SuppressLint("HandlerLeak")
	ContentLoadHandler messageHandler;

	boolean loading;

	private LoginPromptDialog loginPrompt;

	private SinaLogin locationProvider;

	InputMethodManager inputMethodManager;

	private FilterableAdapter categoryAdapter;

	private DestinationAdapter subtypeAdapter;

	StringListAdapter suggestionAdapter;

	private com.tencent.mm.sdk.channel.a_2 weChatApi;

	private FavoritePoiDao favoritePoiStore;

	private FavouriteDestDao cacheStoreE;

	private FavoriteFeatureDao cacheStoreG;

	private ImageView loginButton;

	private UserFavoriteVersionDao cacheStoreF;

	StringListAdapter historyAdapter;

	NearBy nearBy;

	PoiMarkGridAdapter poiAdapter;

	private DesktopDao contentStore;

	/**
	 * These listener and handler objects are built during field initialisation with this activity
	 * as their argument, before onCreate runs.
	 */
	private AdapterView.OnItemClickListener resultClickListener = new NearByItemClickListener(this);

	private View.OnClickListener searchClickListener = new NearByMapOpenListener(this);

	Handler listHandler = new NearByListHandler(this);

	private AdapterView.OnItemClickListener historyClickListener = new NearByPoiItemClickListener(this);

	private AdapterView.OnItemClickListener suggestionClickListener = new NearByHistoryItemClickListener(this);

	Handler refreshHandler = new SearchSuggestHandler(this);

	private View.OnClickListener toolbarClickListener = new NearByListClickListener(this);

	/**
	 * Puts the current pois on screen. The first call creates poiAdapter with the activity's
	 * scroll and sort state, and later calls only swap in the list. The list is hidden while its
	 * data changes and shown again afterwards. An empty result hides the map entry of whichever
	 * bar is active and shows the no-result footer with the keyword.
	 */
	static void showPois(NearByListActivity activity, int what) {
		activity.footerView.setVisibility(View.GONE);
		if (AppUtils.isEmptyObject(activity.poiAdapter)) {
			activity.resultsList.setVisibility(View.GONE);
			activity.poiAdapter = new PoiMarkGridAdapter(activity, activity.pois, activity.scrollTask,
					activity.sortType, activity.contentId, activity.isCurrentLocation, activity, activity.scrollIdle);
			activity.resultsList.setAdapter(activity.poiAdapter);
			activity.poiAdapter.notifyDataSetChanged();
			activity.resultsList.setVisibility(View.VISIBLE);
		} else {
			activity.resultsList.setVisibility(View.GONE);
			activity.poiAdapter.setItems(activity.pois);
			activity.poiAdapter.notifyDataSetChanged();
			activity.resultsList.setVisibility(View.VISIBLE);
		}
		if (AppUtils.isEmptyObject(activity.pois)) {
			if (activity.hasKeyword) {
				activity.searchBar.hideRight();
			} else {
				activity.filterBar.mapTab.setVisibility(View.GONE);
			}
			activity.footerView.setVisibility(View.VISIBLE);
			activity.footerView.showNoResultFor(activity.keyword);
		} else if (activity.hasKeyword) {
			activity.searchBar.showRight();
		} else {
			activity.filterBar.mapTab.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Clears the loading flag, which lets onScrollStateChanged request another page. It returns
	 * false whatever value is passed in.
	 */
	static boolean resetLoading(NearByListActivity activity, boolean loading) {
		activity.loading = false;
		return false;
	}

	static int resetPageIndex(NearByListActivity activity) {
		return 0;
	}

	/**
	 * Acts only in keyword mode, because suggestionAdapter is null otherwise. It reloads the
	 * history from searchHistoryStore, shows it in suggestionList instead of historyList, and
	 * sizes the list to the number of entries.
	 */
	static void refreshSuggestions(NearByListActivity activity) {
		if (activity.suggestionAdapter != null) {
			activity.showSearchBox();
			activity.historyList.setVisibility(View.GONE);
			activity.suggestionList.setVisibility(View.VISIBLE);
			activity.historyKeywords = AppUtils.getSearchHistoryItems(activity.searchHistoryStore);
			activity.suggestionAdapter.setNames(activity.historyKeywords);
			AppUtils.adjustListHeight(screenWidth, activity.historyKeywords.size(), activity.suggestionList);
			activity.suggestionAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Opens subtypeList, which holds categoryAdapter with the type and subtype groups, and closes
	 * categoryList. It also swaps the two tab icons and marks the category side as not openable.
	 */
	static void openTypeFilter(NearByListActivity activity) {
		activity.categoryVisible = false;
		activity.subtypeVisible = true;
		activity.filterHint.setVisibility(View.VISIBLE);
		activity.subtypeList.setVisibility(View.VISIBLE);
		activity.filterBar.setFirstTabIcon(R.drawable.navi_icon_fliter_off);
		activity.filterBar.setFilterTabIcon(R.drawable.navi_icon_fliter_on);
		activity.categoryList.setVisibility(View.GONE);
	}

	/**
	 * The reverse of openTypeFilter. It opens categoryList, which holds subtypeAdapter with the
	 * price, rating and distance items, and closes subtypeList.
	 */
	static void openOptionFilter(NearByListActivity activity) {
		activity.filterBar.setFilterTabIcon(R.drawable.navi_icon_fliter_off);
		activity.filterBar.setFirstTabIcon(R.drawable.navi_icon_fliter_on);
		activity.categoryVisible = true;
		activity.subtypeVisible = false;
		activity.filterHint.setVisibility(View.VISIBLE);
		activity.subtypeList.setVisibility(View.GONE);
		activity.categoryList.setVisibility(View.VISIBLE);
	}

	static PoiType selectedPoiType(NearByListActivity activity) {
		return null;
	}

	/**
	 * Closes categoryList and the hint overlay and marks both lists as openable again. subtypeList
	 * is left as it is.
	 */
	static void closeOptionFilter(NearByListActivity activity) {
		activity.filterHint.setVisibility(View.GONE);
		activity.categoryVisible = true;
		activity.subtypeVisible = true;
		activity.filterBar.setFilterTabIcon(R.drawable.navi_icon_fliter_on);
		activity.categoryList.setVisibility(View.GONE);
	}

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenName = "poi_list";
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);
		AppSession.getInstance();
		AppSession.addActivity(this);
		this.inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// getExtras() must not return null, since every extra is read from it without a check.
		Bundle extras = getIntent().getExtras();
		this.cell = (Cell) extras.getSerializable("cell");
		this.contentId = extras.getLong("contentId");
		this.keyword = extras.getString("key");
		this.lat = extras.getDouble("lat");
		this.lon = extras.getDouble("lon");
		this.subFilter = (PoiDistSubtypeHolder) extras.getSerializable("sub");
		this.placeName = extras.getString("name");
		this.fromNearbyEntry = extras.getBoolean("isNearby", false);
		// This view is added as the list's footer below, so it counts as one extra row when paging
		// compares positions.
		footerLoadingView = new LoadingView(this, screenWidth);
		int padding = AppUtils.scaleSize(16, screenWidth);
		footerLoadingView.setPadding(0, padding, 0, 0);
		if (!HtmlTextUtils.isBlank(keyword)) {
			hasKeyword = true;
		} else {
			hasKeyword = false;
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		int width = screenWidth;
		int height = screenHeight;
		long contentId = this.contentId;
		int sortMode = sortType;
		int type = Constants.nearbyMode;
		// The panel creates every view this screen uses. The fields assigned next are only
		// references into it.
		ResultsPanel containerView = new ResultsPanel(this, this, width, height, contentId, sortMode, null, null, this,
				type, false);
		toolbar = containerView.getResultsView();

		mapIcon = containerView.getIndicator();

		ResultListView listBar = toolbar.getContent();
		bottomBar = listBar.statusOverlay;
		bottomBar.setPageListener(this);
		bottomBar.setRefreshListener(this);
		bottomBar.setVisibility(View.GONE);
		listBar.tertiaryOverlay.setVisibility(View.VISIBLE);
		resultsList = listBar.tertiaryOverlay.listView;
		loadingIcon = toolbar.overlay;
		// The activity's own onScroll and onScrollStateChanged callbacks drive paging.
		resultsList.setOnScrollListener(NearByListActivity.this);
		resultsList.setOnItemClickListener(resultClickListener);
		resultsList.addFooterView(footerLoadingView);
		listBar.tertiaryOverlay.hideHeader(View.GONE);
		listBar.tertiaryOverlay.hideSideBar(View.GONE);
		titleText = listBar.getMessageView();
		progressBar = listBar.getProgressBar();
		filterHint = listBar.getErrorView();
		filterHint.setOnClickListener(new NearByRetryClickListener(this));
		loadingIcon.setOnClickListener(new NoOpClickListener(this));
		listBar.setGravity(Gravity.CENTER);
		filterBar = containerView.footerPanel;
		searchBar = containerView.headerPanel;
		historyList = containerView.listFour;
		searchInput = searchBar.searchInput;
		clearInput = searchBar.clearButton;
		footerView = containerView.emptyPanel;
		suggestionList = containerView.listThree;
		historyList.setOnItemClickListener(historyClickListener);
		suggestionList.setOnItemClickListener(suggestionClickListener);
		// Keyword mode: fill the search box with the keyword and keep the map button hidden until
		// showPois finds results.
		if (hasKeyword) {
			searchInput.setText(keyword);
			containerView.showPanelThree();
			searchBar.showBackButton();
			searchBar.showSearchBox();
			searchBar.hideRight();
			searchBar.searchInput.setHint(keyword);
			searchBar.setRightIcon(R.drawable.bar_item_map);
			View rightPanel1 = searchBar.getRightContainer();
			rightPanel1.setOnClickListener(searchClickListener);
		} else {
			filterBar.mapTab.setVisibility(View.GONE);
			containerView.showPanelTwo();
		}
		categoryList = containerView.listTwo;
		subtypeList = containerView.listOne;

		loginButton = containerView.getIndicator();
		loginButton.setOnClickListener(this);
		setContentView(containerView, params);

		View root = toolbar.getBackgroundView();

		root.setOnClickListener(toolbarClickListener);
		clearInput.setOnClickListener(new ClearSearchClickListener(this));
		searchInput.setOnTouchListener(new SearchTouchListener3(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener3(this));
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher3(this));
		filterBar.firstTab.setOnClickListener(new NearByCategoryClickListener(this));
		filterBar.filterTab.setOnClickListener(new NearByFilterClickListener(this));
		filterBar.mapTab.setOnClickListener(searchClickListener);
		searchTask = new ImageTaskQueue();
		scrollTask = new ImageTaskQueue();
		locationProvider = new SinaLogin(this, this);
		this.pois = new ArrayList<>();
		searchHistoryStore = new SearchHistoryDao(this);
		historyKeywords = AppUtils.getSearchHistoryItems(searchHistoryStore);
		this.cacheStoreE = new FavouriteDestDao(this);
		this.cacheStoreG = new FavoriteFeatureDao(this);
		this.cacheStoreF = new UserFavoriteVersionDao(this);
		SinaLogin locationProvider1 = this.locationProvider;
		ImageView view = this.mapIcon;
		this.loginPrompt = new LoginPromptDialog(this, this, this, locationProvider1, view);
		this.nearBy = new NearBy();

		this.currentLocation = new LocationCoordinate2D();

		// The new instance created just above is replaced by this value, which may be null.
		this.currentLocation = MapUtils.getCurrentCoordinate();
		// Example: if getDistance returns less than Constants.nearbyDistance, the search is
		// centred on the device and isCurrentLocation is true. Otherwise distance, lat and lon all
		// become 0. A null device location also gives 0 and 0.
		if (fromNearbyEntry) {
			isCurrentLocation = true;
		} else if (this.currentLocation != null) {
			this.distance = Math.abs(android.support.v4.a.a_2.getDistance(this.currentLocation.latitude,
					this.currentLocation.longitude, this.lat, this.lon));
			if (this.distance < Constants.nearbyDistance) {
				this.lat = this.currentLocation.latitude;
				this.lon = this.currentLocation.longitude;
				isCurrentLocation = true;
			} else {
				this.distance = 0;
				this.lat = 0;
				this.lon = 0;
				isCurrentLocation = false;
			}
		} else {
			lat = 0;
			lon = 0;
			isCurrentLocation = false;
		}
		// In keyword mode this category stays in use. In filter mode it is overwritten further
		// down from placeName.
		if (!AppUtils.isEmptyObject(cell)) {
			category = cell.filter;
		}

		this.distSubtypes = subFilter.getSubtypes();
		Context appContext = getApplicationContext();
		weChatApi = new com.tencent.mm.sdk.channel.a_2(appContext);
		favoritePoiStore = new FavoritePoiDao(NearByListActivity.this);
		appContext = getApplicationContext();
		contentStore = new DesktopDao(appContext);
		currentUser = android.support.v4.b.a_2.a(this);

		// This runs after ResultsPanel was built with the earlier sortType. searchPois and the
		// adapter read the updated value.
		CountryInfo desktop = contentStore.getDesktop(this.contentId,
				0);
		if(desktop!=null){
			sortType = desktop.status;
		}
		// Handles favourite toggling and authorisation for the list rows, using the favourite and
		// cache stores created above.
		searchController = new PoiSyncManager(this, favoritePoiStore, loginPrompt,
				cacheStoreE, cacheStoreG, cacheStoreF);
		searchController.setListener(this);
		ProgressBar progressBar1 = progressBar;
		TextView messageView1 = titleText;
		NearByListLoadListener callback = new NearByListLoadListener(this);
		getApplicationContext();
		ImageView indicator1 = loadingIcon;
		// Must exist before searchPois runs, because onMarksSelected posts to it.
		messageHandler = new ContentLoadHandler(progressBar1, messageView1, callback, indicator1);
		if (hasKeyword) {
			// Both adapters start from the same historyKeywords list. refreshSuggestions later
			// gives the suggestion adapter a fresh list.
			historyAdapter = new StringListAdapter(this, historyKeywords, screenWidth);
			suggestionAdapter = new StringListAdapter(this, historyKeywords, screenWidth);
			historyList.setAdapter(historyAdapter);
			suggestionList.setAdapter(suggestionAdapter);
		} else {
			// Filter mode: the category comes from placeName and the location flag, and the group
			// list is built around that category.
			this.category = AppUtils.toEnglishCategory(this.placeName, isCurrentLocation);

			poiTypes = com.tencent.mm.sdk.channel.a_2.a();
			this.categories = AppUtils.buildFilterGroups(this.poiTypes, this.distSubtypes, this.category);
			List<SubtypeSet> categories1 = this.categories;
			int width1 = screenWidth;
			this.categoryAdapter = new FilterableAdapter(categories1, this, width1, this);

			categoryAdapter.setFilter(category, subtype);
			List<TripPlan> items = null;
			// "Food" gets the price option items, and every other category gets the alternative
			// item list.
			if (category.equals("Food")) {
				items = AppUtils.getPriceFilterItems();
				int width2 = screenWidth;
				subtypeAdapter = new DestinationAdapter(items, this, width2, this);
			} else {
				items = AppUtils.getCountryFilterItems();
				int width2 = screenWidth;
				subtypeAdapter = new DestinationAdapter(items, this, width2, this);
			}
			if (!isCurrentLocation) {
				String title = AppUtils.toChineseCategory(category);
				filterBar.setFirstTabText(title);
			}

			// When searching around the device from a non-nearby entry, the tab is renamed only
			// for a specific category, so "all" keeps the tab's default text.
			if (isCurrentLocation && !fromNearbyEntry && !category.equals("all")) {
				String title = AppUtils.toChineseCategory(category);
				filterBar.setFirstTabText(title);
			}
			subtypeList.setAdapter(categoryAdapter);
			categoryList.setAdapter(subtypeAdapter);
		}
		// First page of the search, from offset 0 and without a refresh flag.
		searchPois(0, false);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Sets the inherited refreshing flag, reloads the user, then starts NearByRefreshListener
		// on a BackgroundTask.
		refreshing = true;
		User a2 = android.support.v4.b.a_2.a(this);
		currentUser = a2;
		BackgroundTask task1 = new BackgroundTask(new NearByRefreshListener(this));
		task1.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebinds the map entries only after the first results have created poiAdapter.
		if (poiAdapter != null) {
			View rightPanel1 = searchBar.getRightContainer();
			rightPanel1.setOnClickListener(searchClickListener);
			filterBar.mapTab.setOnClickListener(searchClickListener);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels any pending PoiLoadTask so no load runs while the screen is stopped.
		if (!AppUtils.isEmptyObject(searchTask)) {
			searchTask.cancelAll();
		}

		if (this.poiAdapter != null) {
			PoiMarkGridAdapter.prefetch();
		}

		String kw = searchInput.getText().toString();
		// Collapses the search overlay and keyboard only when the box holds text.
		if (!HtmlTextUtils.isBlank(kw)) {
			hideSearchBox(searchInput);
		}
	}

	/**
	 * Runs one load of results from offset, with 0 meaning a new search. It sets loading, which
	 * blocks further paging, and clears noMoreResults. It then copies category, subtype, keyword,
	 * rating and distance into a fresh Filter and shows the progress views. Pending loads are
	 * cancelled before the new PoiLoadTask is enqueued. Example: with 20 results on screen, paging
	 * calls this with offset 20 and refresh false.
	 */
	private void searchPois(int offset, boolean refresh) {
		loading = true;
		noMoreResults = false;
		if (this.category == null) {
			this.category = "all";
		}
		LocationCoordinate2D coordinate1 = new LocationCoordinate2D();
		coordinate1.latitude = this.lat;
		coordinate1.longitude = this.lon;
		Location location2 = new Location();
		location2.coordinate = coordinate1;
		searchFilter = new Filter();
		searchFilter.distance = this.distanceFilter;
		searchFilter.location = location2;
		searchFilter.priceLevel = "all";
		// Starts at "all" and is replaced by the current subtype a few lines below.
		searchFilter.subtype = "all";
		searchFilter.rating = this.ratingFilter;
		searchFilter.zoomLevel = 0.0F;
		searchFilter.belongCategory = 0L;
		searchFilter.type = this.category;
		if (!HtmlTextUtils.isBlank(this.keyword)) {
			searchFilter.keyword = this.keyword;
		}
		if (this.distance != 0) {
			searchFilter.location = location2;
		}
		searchFilter.subtype = this.subtype;
		// The price level goes into the Filter only for "Food". Other categories always send
		// "all".
		if (category.equals("Food")) {
			searchFilter.priceLevel = priceFilter;
		}

		ProgressBar progress = progressBar;
		progress.setVisibility(View.VISIBLE);
		loadingIcon.setVisibility(View.VISIBLE);
		searchTask.cancelAll();
		searchTask.enqueue(new PoiLoadTask(searchFilter, offset, sortType, contentId, this,
					centerMark, this, refresh));
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Closes the type list, keeps the option list as it is, and resets both visibility flags.
	 */
	final void showCategoryList() {
		filterBar.setFirstTabIcon(R.drawable.navi_icon_fliter_on);
		subtypeList.setVisibility(View.GONE);
		filterHint.setVisibility(View.GONE);
		categoryVisible = true;
		subtypeVisible = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		loginButton.setVisibility(View.GONE);
		if (resultCode == RESULT_OK) {
			String token = data.getStringExtra("access_token");

			String expires = data.getStringExtra("expires_in");

			String uid = data.getStringExtra("uid");
			com.weibo.sdk.android.a_2 oauth2Token = new com.weibo.sdk.android.a_2(token, expires);
			if (oauth2Token.isSessionValid()) {
				android.support.v4.a.a_2.keepAccessToken(this, oauth2Token, uid);
				ShareAuth auth1 = new ShareAuth();
				auth1.weiboToken = oauth2Token;
				auth1.userName = uid;
				loginButton.setVisibility(View.GONE);
				searchController.onAuthorized(auth1);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the popup anchored at the search bar. The event is still passed to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.showPopup(searchBar, null, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onUser(User u) {
		this.currentUser = u;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		AppUtils.startTimer(this);
	}

	@Override
	public final void onItemClick(int index) {
		PoiMark poi = pois.get(index);
		if (poi != null) {
			android.support.v4.a.a_2.clickPoi(analytics, android.support.v4.a.a_2.getDestinationName(centerMark),
					"poi列表", android.support.v4.a.a_2.getDestinationName(poi), "click_poi", screenName);
			Intent intent = new Intent(getApplicationContext(), PoiDetailActivity.class);
			Bundle extras = new Bundle();
			extras.putLong("poiLinkId", poi.id);
			extras.putLong("contentId", contentId);
			extras.putString("title", poi.nameEng);
			extras.putSerializable("sub", subFilter);
			intent.putExtras(extras);
			startActivity(intent);
			overridePendingTransition(R.anim.leftin, R.anim.rightout);
		}
	}

	@Override
	public final void onPageSelected(int action) {
		switch (action) {
		case 0:
			scrollTask.cancelAll();
			break;
		}
	}

	@Override
	public final void onPageScrolled(int position) {
		if (position <= 0) {
			position = 0;
		}
		selectedPosition = position;
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onCreate2() {
		String p1 = android.support.v4.a.a_2.getDestinationName(centerMark);
		android.support.v4.a.a_2.clickWeiboLogin(analytics, p1, "login_fail", "poi列表", screenName);

	}

	@Override
	public final void onBind() {
		String p1 = android.support.v4.a.a_2.getDestinationName(centerMark);
		android.support.v4.a.a_2.clickWeiboLogin(analytics, p1, "login_cancel", "poi列表", screenName);

	}

	@Override
	public final void onUnbind() {
		String p1 = android.support.v4.a.a_2.getDestinationName(centerMark);
		android.support.v4.a.a_2.clickWeiboLogin(analytics, p1, "login_confirm", "poi列表", screenName);

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (lastVisiblePosition == pois.size() && !noMoreResults
				&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !loading) {
			int offset = pois.size();
			boolean mode = false;
			searchPois(offset, mode);
		}
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			if (!AppUtils.isEmptyObject(poiAdapter)) {
				scrollIdle = false;
				poiAdapter.setSelectionMode(scrollIdle);
			}
			scrollTask.cancelAll();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			if (!AppUtils.isEmptyObject(poiAdapter)) {
				scrollIdle = false;
				poiAdapter.setSelectionMode(scrollIdle);
			}
			scrollTask.cancelAll();
			break;
		// Once scrolling stops, row selection is turned back on and the adapter is refreshed so
		// rows skipped during the scroll are bound again.
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			scrollTask.cancelAll();
			scrollIdle = true;
			// the adapter only exists once the first results were shown
			if (!AppUtils.isEmptyObject(poiAdapter)) {
				poiAdapter.setSelectionMode(scrollIdle);
				PoiMarkGridAdapter wrapperAdapter = this.poiAdapter;
				wrapperAdapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Example: first visible item 15 with 6 visible items gives a last index of 20.
		lastVisiblePosition = (firstVisibleItem + visibleItemCount) - 1;
		firstVisiblePosition = firstVisibleItem;
	}

	@Override
	public final void bindPoiLink(PoiLink poi, PoiItemView3 i) {
	}

	@Override
	public final void onSubtypeSelected(PoiType poiType, PoiDistSubtype subtype) {
		synchronized ("update_data") {
			showCategoryList();
			if (AppUtils.isEmptyObject(subtype)) {
				this.subtype = "all";
			} else {
				this.subtype = subtype.xyzName;

			}
			if (!HtmlTextUtils.isBlank(category) && !category.equals(poiType.value)) {
				this.priceIndex = 0;
				this.ratingIndex = 0;
				this.keywordFilter = "";
				this.distanceFilter = "all";
				priceFilter = "all";
				ratingFilter = "all";
				subtypeAdapter.clearItems();
				List<TripPlan> items = null;
				if (poiType.value.equals("Food")) {
					items = AppUtils.getPriceFilterItems();
					subtypeAdapter.setItems(items);
				} else {
					items = AppUtils.getCountryFilterItems();
					subtypeAdapter.setItems(items);
				}
				subtypeAdapter.setFilter(priceIndex, ratingIndex, keywordFilter);
				subtypeAdapter.notifyDataSetChanged();
			}
			category = poiType.value;
			String title = AppUtils.toChineseCategory(category);
			filterBar.setFirstTabText(title);
			searchPois(0, true);
			categories.clear();
			String poiTypes1 = poiType.value;
			List<PoiType> poiTypes2 = poiTypes;
			categories = AppUtils.buildFilterGroups(poiTypes2, distSubtypes, poiTypes1);

			categoryAdapter.setFilter(category, this.subtype);
			List<SubtypeSet> categories2 = categories;
			categoryAdapter.setItems(categories2);
			FilterableAdapter adapter = this.categoryAdapter;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onTagSelected(Tag tag, IndexedLabel labels) {
		hideAllFilters();
		String name = tag.text;
		if (name.equals("全城")) {
			if (AppUtils.isEmptyObject(labels)) {
				setDistanceFilter((String) null);
				this.keywordFilter = null;
			} else {
				this.keywordFilter = labels.label;
				setDistanceFilter(labels.label);
			}
		} else if (name.equals("全部价位")) {
			if (AppUtils.isEmptyObject(labels)) {
				setPriceFilter(0);
				this.priceIndex = 0;
			} else {
				int type = labels.row;
				this.priceIndex = labels.row;
				setPriceFilter(type);
			}
		} else if (name.equals("全部星级")) {
			if (AppUtils.isEmptyObject(labels)) {
				setRatingFilter(0);
				this.ratingIndex = 0;
			} else {
				int type = labels.column;
				this.ratingIndex = labels.column;
				setRatingFilter(type);
			}
		}
		subtypeAdapter.setFilter(priceIndex, ratingIndex, keywordFilter);
		this.subtypeAdapter.notifyDataSetChanged();
		boolean mode = true;
		searchPois(0, mode);
	}

	/**
	 * Closes both filter lists and the hint overlay, resets both tab icons, and marks both lists
	 * as openable.
	 */
	final void hideAllFilters() {
		filterBar.setFirstTabIcon(R.drawable.navi_icon_fliter_on);
		filterBar.setFilterTabIcon(R.drawable.navi_icon_fliter_on);
		filterHint.setVisibility(View.GONE);
		subtypeList.setVisibility(View.GONE);
		categoryList.setVisibility(View.GONE);
		subtypeVisible = true;
		categoryVisible = true;
	}

	/**
	 * Turns a distance label into metres, for example "1KM" gives "1000". Blank or unrecognised
	 * labels give "all".
	 */
	private void setDistanceFilter(String rawType) {
		if (HtmlTextUtils.isBlank(rawType)) {
			this.distanceFilter = "all";
		} else {
			if (rawType.equals("500M")) {
				this.distanceFilter = "500";
			} else if (rawType.equals("1KM")) {
				this.distanceFilter = "1000";
			} else if (rawType.equals("2KM")) {
				this.distanceFilter = "2000";
			} else if (rawType.equals("5KM")) {
				this.distanceFilter = "5000";
			} else {
				this.distanceFilter = "all";
			}
		}
	}

	/**
	 * Index 0 gives "all" and 1 to 4 give the same digit. Any other index leaves priceFilter
	 * unchanged.
	 */
	private void setPriceFilter(int priceIndex) {
		switch (priceIndex) {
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
	 * Index 0 gives "all" and 2 to 5 give the same digit. Any other index leaves ratingFilter
	 * unchanged.
	 */
	private void setRatingFilter(int rateIndex) {
		switch (rateIndex) {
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

	@Override
	public final void bindObject(Object source, ViewGroup target) {
		if (source instanceof PoiMark) {
			PoiMark poi = (PoiMark) source;
			if (target instanceof PoiItemView2) {
				PoiItemView2 imageView1 = (PoiItemView2) target;
				long poiId = poi.id;
				UserFavoritePoiV32 entity = favoritePoiStore.getByPoiId(poiId);
				if (currentUser.id != -1L) {
					if (entity != null
							&& AppUtils.isNoneOrDefault(entity.operate)) {
						imageView1.setFavorite();
					} else {
						imageView1.clearFavorite();
					}
				}
			}
		}
	}

	/**
	 * Toggles a favourite for a signed-in user who has a stored entry. An operate value that
	 * passes isNoneOrDefault is cancelled, and any other value is added. With no stored entry, or
	 * with user id -1, the state is loaded through searchController instead.
	 */
	protected final void bindFavoriteState(PoiMark poi, PoiItemView2 v) {
		User a2 = android.support.v4.b.a_2.a(this);
		long userId1 = a2.id;
		long userId2 = -1;

		if (userId1 != userId2) {
			long poiId = poi.id;
			UserFavoritePoiV32 entity = favoritePoiStore.getByPoiId(poiId);
			if (entity != null) {
				if (AppUtils.isNoneOrDefault(entity.operate)) {
					searchController.updateFavorite(Constants.operateCancel, poi.id, v);
				} else {
					searchController.updateFavorite(Constants.operateAdd, poi.id, v);
				}
			} else {
				searchController.loadFavoriteState(poi, this, v, centerMark);

			}
		} else {
			searchController.loadFavoriteState(poi, this, v, centerMark);
		}
	}

	@Override
	public final void bindPoiMark(PoiMark poi, ViewGroup v) {
		// Work for PoiItemView2 rows runs on a separate PoiDetailThread. Other view types are
		// ignored.
		if (v instanceof PoiItemView2) {
			new PoiDetailThread(this, poi, (PoiItemView2) v).start();
		}
	}

	public final void submitKeyword(final String keyword, View searchInput) {
		// Each keyword is recorded in the history only once. Resubmitting a keyword still restarts
		// the search from offset 0.
		if (!searchHistoryStore.containsRecord(keyword)) {
			searchHistoryStore.addRecord(keyword);
		}
		this.keyword = keyword;
		hideSearchBox(searchInput);
		boolean refresh = true;
		searchPois(0, refresh);
	}

	/**
	 * Puts the current keyword back into the box, hides the overlay and both lists, and closes the
	 * keyboard using the window token of the given view.
	 */
	public final void hideSearchBox(View core) {
		searchInput.setHint("");
		searchInput.setText(keyword);
		searchInput.setCursorVisible(false);
		android.support.v4.a.a_2.hideDeleteIcon(searchBar);
		toolbar.getBackgroundView().setVisibility(View.GONE);
		searchInput.setCursorVisible(false);
		historyList.setVisibility(View.GONE);
		suggestionList.setVisibility(View.GONE);
		InputMethodManager inputManager = this.inputMethodManager;
		IBinder token = core.getWindowToken();

		inputManager.hideSoftInputFromWindow(token, 0);
	}

	public final void showSearchBox() {
		toolbar.getBackgroundView().setVisibility(View.VISIBLE);
	}

	public final void refreshNearby() {
		SearchSuggestThread listener = new SearchSuggestThread(this);
		listener.start();
	}

	@Override
	public final void onMarksSelected(List<PoiMark> items, PoiMark poi, int reason,
			boolean clear) {
		Message message = messageHandler.obtainMessage();
		switch (reason) {
		case 3:
			message.what = reason;
			messageHandler.sendMessage(message);
			break;
		case 4:
			messageHandler.sendMessage(message);
			break;
		default:
			break;
		}
		if (clear && !AppUtils.isEmptyObject(pois)) {
			pois.clear();
			poiAdapter.reset();
			scrollIdle = true;
			poiAdapter.setSelectionMode(scrollIdle);
		}
		if (pois != null) {
			if (!AppUtils.isEmptyObject(items) && items.size() > 0) {
				for (PoiMark poi1 : items) {
					pois.add(poi1);
				}
				// Pages hold up to 20 items. Example: 20 results leave paging open, while 13 or 0
				// set noMoreResults.
				if (items.size() < 20) {
					noMoreResults = true;
				}
			} else {
				noMoreResults = true;
			}

		} else {
			pois.addAll(items);
		}
		if (centerMark == null) {
			centerMark = poi;
		}
		message = messageHandler.obtainMessage();
		// Message what 1 reports that results are ready to show.
		if (pois != null) {
			message.what = 1;
		} else {
			resultsList.removeFooterView(footerLoadingView);
			message.what = -1;
		}
		messageHandler.sendMessage(message);
	}

}
