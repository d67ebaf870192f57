/*
 * A destination home screen that takes a destination from its launch extras, resolves its display
 * name, id and coordinates, and reads its offline status from the desktop store. It then loads the
 * destination's cells on a background thread and lays them out as rows for a PoiCellAdapter. Taps
 * on cells go through openCell, which picks the next screen by category name or by cell type;
 * favourite and feature screens go through PoiSyncManager's login flow when the user id is -1. The
 * search bar keeps a keyword history in SearchHistoryDao, and each search opens
 * NearByListActivity. Helper handler and listener classes are built with this activity and read
 * and write its package-visible fields directly. The static helpers therefore rely on onCreate
 * having set those fields first.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cx.adapters.StringListAdapter;
import com.cx.callback.CellNavigator;
import com.cx.callback.GenericListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.Lifecycle;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.callback.SearchClearListener;
import com.cx.callback.UserRequestTask;
import com.cx.offline.CityDataLoader;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;
import com.cx.data.FavoriteFeatureDao;
import com.cx.data.FavoritePoiDao;
import com.cx.data.FavouriteDestDao;
import com.cx.data.SearchHistoryDao;
import com.cx.data.UserFavoriteVersionDao;
import com.cx.desktop.PoiCellAdapter;
import com.cx.handler.ContentLoadHandler;
import com.cx.model.CellSet;
import com.cx.sidebar.MainFragment;
import com.cx.sidebar.WifiDownloadFragment;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.talvira.SinaLogin;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.User;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.LoginPromptDialog;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ResultCallback;
import com.brimeto.util.ShareAuth;
import com.brimeto.xyz.R;
import com.tencent.mm.sdk.channel.MMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own listener for refresh, page, item, cell-navigation and login-result callbacks,
 * so the adapter, sync manager and results panel all call back into this one object.
 */
@SuppressLint("HandlerLeak")
public class GoalActivity extends BaseActivity implements RefreshListener,
		Lifecycle, ItemClickListener,
		CellNavigator, PageListener, GenericListener,
		ResultCallback {
	/**
	 * Wraps the progress bar and message view. It is also the queue for the delayed online load
	 * and the target handed to UserRequestTask.
	 */
	ContentLoadHandler pageLoader;
	private TextView pois;
	private LinearLayout view;
	ImageView imageBtn;
	/**
	 * Display name of the destination, chosen in onCreate; it is sent with the download analytics
	 * event.
	 */
	private String contentId1;
	private Cell cell;
	private PoiMark poiMark;
	/**
	 * Last pager position reported by onPageScrolled, clamped so it is never negative; it is
	 * passed to each new adapter.
	 */
	int pageLocation;
	double lat;
	double lon;
	private PoiLink poi;
	PoiMark goalMark;
	private CountryDestPoiItem poiLabel;
	DesktopDao desktopDao;
	DownloadDao downloadDao;
	CountryInfo info;
	/**
	 * Status from the desktop record, left at 0 when there is no record. checkOfflineState offers
	 * the offline button for 0 and starts an update thread for premium types.
	 */
	int offlineState;
	ImageView clearButton;
	private ProgressDialog progressDialog;
	PagerView statusOverlay;
	PoiCellAdapter adapter;
	ImageTaskQueue subCellFilter;
	private LoginPromptDialog loginDialog;
	PoiSyncManager syncManager;
	FavoritePoiDao dao1;
	User user;
	FavouriteDestDao dao2;
	FavoriteFeatureDao dao3;
	UserFavoriteVersionDao dao4;
	EditText searchInput;
	InputMethodManager inputMethodManager;
	ListView listHistory;
	ListView resultList;
	SearchHistoryDao searchHistory;
	StringListAdapter historyAdapter;
	StringListAdapter resultAdapter;
	MMessage msg;
	List<String> keywords;
	private SinaLogin login;
	private com.cx.widget.LoginLayout indicator;
	/**
	 * Loaded cells for the destination; buildCellSets reads them in order, and prepareResult
	 * treats null as a failed load.
	 */
	List<Cell> cellArray1;
	private ProgressBar progressBar;
	/**
	 * Destination id, used as the desktop lookup key and passed to every screen opened from here.
	 */
	long contentId;
	List<PoiDistSubtype> subtypes;
	PoiDistSubtypeHolder subtypeHolder;
	SearchBar searchBar;
	List<CellSet> cellSets = new ArrayList<CellSet>();
	/**
	 * buildCellSets compares against indices 0 to 3 directly, so this array must keep exactly four
	 * entries; the secondary array below must keep two.
	 */
	String[] toolTitles = { "收藏", "地图", "书签", "附近" };
	String[] secondaryTitles = { "游记", "视频" };
	List<Cell> primaryCells = new ArrayList<Cell>();
	private int selectedIndex = 0;
	/**
	 * Cells with these names are routed by name in openCell before their type is looked at.
	 */
	private String[] categoryTitles = { "景点", "美食", "购物", "娱乐" };
	boolean flag1 = true;
	boolean flag2 = true;
	/**
	 * Backing list of the result adapter; it starts empty.
	 */
	List<String> historyKeywords = new ArrayList<String>();
	Handler bridge = new GoalSearchHandler(this);
	List<Cell> childCells = new ArrayList<Cell>();
	/**
	 * Posted with a delay by onRefresh and removed again when page 1 is selected.
	 */
	private Runnable loadOnlineContentTask = new GoalDeferredRunnable(this);
	Handler dataHandler = new GoalMessageHandler(this);
	private View.OnClickListener onSearchButtonClick = new GoalClickListener(
			this);
	private AdapterView.OnItemClickListener onResultItemClick = new GoalItemClickListener(
			this);
	private AdapterView.OnItemClickListener onHistoryItemClick = new GoalNearbyItemClickListener(
			this);
	private View.OnClickListener onMapButtonClick = new GoalClearClickListener(
			this);

	/**
	 * A keyword equal to this label clears all stored history instead of starting a search.
	 */
	private static final String CLEAR_HISTORY = "清除搜索记录";

	@Override
	public final void onItem(Object tag) {
		// The tag must be a Cell; any other type throws ClassCastException here.
		openCell((Cell) tag);
	}

	/**
	 * Copies id, both names, colour, icon and manual-edit flag from the mark. Sequence and status
	 * are reset to 0, the status for which checkOfflineState offers the offline button.
	 */
	static CountryInfo toCountryInfo(GoalActivity activity, PoiMark mark) {
		CountryInfo countryInfo = new CountryInfo();
		countryInfo.id = mark.id;
		countryInfo.sequence = 0;
		countryInfo.poiNameEng = mark.nameEng;
		countryInfo.poiNameChs = mark.nameChs;
		countryInfo.backgroundColor = mark.backgroundColor;
		countryInfo.icon = mark.icon;
		countryInfo.status = 0;
		countryInfo.manuallyEdit = mark.manuallyEdit;
		return countryInfo;
	}

	// Groups the loaded cells into rows: the tool cells share one row, the
	// travel note and video cells share another, every other cell gets its own row.
	static void buildCellSets(GoalActivity activity, int what) {
		if (activity.historyAdapter != null) {
			activity.historyAdapter.notifyDataSetChanged();
		}
		// All three lists are cleared first so that calling this again after a reload does not
		// duplicate rows.
		activity.childCells.clear();
		activity.primaryCells.clear();
		activity.cellSets.clear();
		// First pass gathers the tool cells and the note/video cells; cells with blank names join
		// neither group.
		int size = activity.cellArray1.size();
		for (int i = 0; i < size; i++) {
			Cell cell = activity.cellArray1.get(i);
			String name = cell.name;
			if (!HtmlTextUtils.isBlank(name)) {
				for (int j = 0; j < activity.toolTitles.length; j++) {
					if (activity.toolTitles[j].equals(name)) {
						activity.primaryCells.add(cell);
						break;
					}
				}
				int length = activity.secondaryTitles.length;
				for (int j = 0; j < length; j++) {
					if (activity.secondaryTitles[j].equals(name)) {
						activity.childCells.add(cell);
						break;
					}
				}
			}
		}
		// The two flags let each group produce a single row, placed where its first member
		// appears. For example, [景点, 收藏, 地图, 游记, 美食, 视频] gives four rows: 景点; a tool row with 收藏
		// and 地图; a row with 游记 and 视频; and 美食. The sets created for the later group members are
		// dropped.
		boolean addSecondary = true;
		boolean addTools = true;
		for (int i = 0; i < activity.cellArray1.size(); i++) {
			CellSet set = new CellSet();
			Cell cell = activity.cellArray1.get(i);
			String name = cell.name;
			// A cell whose name is null fails every equals check here and so gets a row of its
			// own.
			if (!activity.toolTitles[0].equals(name) && !activity.toolTitles[1].equals(name)
					&& !activity.toolTitles[2].equals(name)
					&& !activity.toolTitles[3].equals(name)) {
				if (!activity.secondaryTitles[0].equals(name)
						&& !activity.secondaryTitles[1].equals(name)) {
					set.cellOne = cell;
					activity.cellSets.add(set);
				} else if (addSecondary) {
					// 游记 goes into slot six and 视频 into slot seven; if a name appears twice, the
					// later cell overwrites the earlier one.
					int childCount = activity.childCells.size();
					for (int j = 0; j < childCount; j++) {
						Cell child = activity.childCells.get(j);
						if (child.name.equals("游记")) {
							set.cellSix = child;
						} else if (child.name.equals("视频")) {
							set.cellSeven = child;
						}
					}
					activity.cellSets.add(set);
					addSecondary = false;
				}
			} else if (addTools) {
				int toolCount = activity.primaryCells.size();
				for (int j = 0; j < toolCount; j++) {
					Cell tool = activity.primaryCells.get(j);
					if (tool.name.equals("收藏")) {
						set.cellTwo = tool;
					} else if (tool.name.equals("地图")) {
						set.cellThree = tool;
					} else if (tool.name.equals("书签")) {
						set.cellFour = tool;
					} else if (tool.name.equals("附近")) {
						set.cellFive = tool;
					}
				}
				activity.cellSets.add(set);
				addTools = false;
			}
		}
		// A new adapter is built on every call, taking the current offline state, page position
		// and id at that moment.
		activity.adapter = new PoiCellAdapter(activity, activity.cellSets,
				activity.subCellFilter, activity.goalMark, activity.offlineState,
				activity.contentId, activity.pageLocation, activity, 2,
				activity.statusOverlay, activity);
		// Both the scroll height and the fill range come from the number of rows, so they must be
		// computed after cellSets is complete.
		int height = android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2,
				activity.cellSets.size());
		activity.adapter.scrollTo(height);
		activity.adapter.fillRange(0,
				android.support.v4.a.a_2.getCountLine(2, activity.cellSets.size()));
	}

	static void prepareResult(GoalActivity activity, Message message) {
		// Sets what to 1 only when both the cells and the goal mark are present, and wraps any
		// subtypes in a new holder first. Otherwise what becomes -1 and the holder is left
		// unchanged.
		if (activity.cellArray1 != null && activity.goalMark != null) {
			if (activity.subtypes != null) {
				activity.subtypeHolder = new PoiDistSubtypeHolder();
				activity.subtypeHolder.setSubtypes(activity.subtypes);
			}
			message.what = 1;
		} else {
			message.what = -1;
		}
	}

	static int getSelectedIndex(GoalActivity activity) {
		return 0;
	}

	static void refreshHistory(GoalActivity activity) {
		// Does nothing before onCreate has created the history adapter. Otherwise it reloads the
		// keywords, sizes the list to their count and shows history in place of results.
		if (activity.historyAdapter != null) {
			activity.keywords = AppUtils.getSearchHistoryItems(activity.searchHistory);
			activity.historyAdapter.setNames(activity.keywords);
			AppUtils.adjustListHeight(screenWidth, activity.keywords.size(),
					activity.listHistory);
			activity.historyAdapter.notifyDataSetChanged();
			activity.resultList.setVisibility(View.GONE);
			activity.listHistory.setVisibility(View.VISIBLE);
		}
	}

	@Override
	@SuppressLint("InlinedApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		// Registers with the app session; onDestroy removes it again.
		AppSession.addActivity(this);

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		screenName = "destination_home";
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);
		inputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		// Extras are optional; without them every source object stays null and contentId stays 0.
		if (bundle != null) {
			cell = (Cell) bundle.getSerializable("cell");
			poi = (PoiLink) bundle.getSerializable("poiLink");
			poiMark = (PoiMark) bundle.getSerializable("poi");
			contentId = bundle.getLong("goalId");
			contentId1 = bundle
					.getString("goalName");
			poiLabel = (CountryDestPoiItem) bundle
					.getSerializable("countryDestPoiItem");
		}
		// The panel receives contentId from the goalId extra, but offlineState is still its
		// default 0 because the desktop lookup happens further down.
		ResultsPanel container = new ResultsPanel(this, this, screenWidth, screenHeight, // 绑定各组件
				contentId, offlineState, null, null, this,
				Constants.shareMode, false);

		indicator = container.getResultsView();
		ResultListView statusView = indicator.getContent();
		statusOverlay = statusView.statusOverlay;
		pois = statusView.getMessageView();
		// 显示、隐藏进度条
		progressBar = statusView.getProgressBar();
		statusView.setGravity(Gravity.CENTER);
		searchBar = container.headerPanel;
		imageBtn = container.getIndicator();
		searchInput = searchBar.searchInput;
		searchInput.setSingleLine();
		// The search key on the soft keyboard is handled by GoalEditorActionListener.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setHint("搜索地点");
		clearButton = searchBar.clearButton;
		searchInput.setOnTouchListener(new GoalSearchTouchListener(this));
		searchInput.setOnEditorActionListener(new GoalEditorActionListener(this));
		searchInput.setOnFocusChangeListener(new GoalFocusListener(this));
		searchInput.addTextChangedListener(new GoalTextWatcher(this));
		indicator.getBackgroundView().setOnClickListener(onSearchButtonClick);
		listHistory = container.listThree; // 历史记录图层
		resultList = container.listFour;
		resultList.setOnItemClickListener(onResultItemClick);
		listHistory.setOnItemClickListener(onHistoryItemClick);
		// In city mode the menu and right containers get clear listeners that differ only in their
		// last argument, 0 or 1. Otherwise the right side is hidden and a back button is shown.
		if (CityDataLoader.isCity()) {
			searchBar.showMenuButton();
			searchBar.getMenuContainer().setOnClickListener(
					new SearchClearListener(this.slidingMenu, this.searchInput, this.searchBar, this.indicator,
							this.resultList, this.listHistory, this.inputMethodManager, 0));
			searchBar.getRightContainer().setOnClickListener(
					new SearchClearListener(this.slidingMenu, this.searchInput, this.searchBar, this.indicator,
							this.resultList, this.listHistory, this.inputMethodManager, 1));
		} else {
			searchBar.hideRight();
			searchBar.showBackButton();
		}
		clearButton.setOnClickListener(onMapButtonClick);
		view = container;
		// -1 for width and height is MATCH_PARENT.
		setContentView(view, new LinearLayout.LayoutParams(-1, -1));
		dao1 = new FavoritePoiDao(this);
		dao3 = new FavoriteFeatureDao(this);
		login = new SinaLogin(this, this);
		loginDialog = new LoginPromptDialog(this, this, this, login,
				imageBtn);
		dao2 = new FavouriteDestDao(this);
		dao4 = new UserFavoriteVersionDao(
				this);
		// The sync manager gets the three favourite stores, the version store and the login
		// dialog, and reports tokens back through onResult.
		syncManager = new PoiSyncManager(this, dao1,
				loginDialog, dao2, dao3, dao4);
		syncManager.setCallback(this);
		user = android.support.v4.b.a_2.a(this);
		desktopDao = new DesktopDao(this);
		downloadDao = new DownloadDao(this);
		msg = new MMessage(this);
		searchHistory = new SearchHistoryDao(this);
		// History is read once here; refreshHistory reads it again later.
		keywords = AppUtils.getSearchHistoryItems(searchHistory);
		historyAdapter = new StringListAdapter(this, keywords,
				screenWidth);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		subCellFilter = new ImageTaskQueue();
		if (0L != 0L) {
			contentId = 0L;
		} else if (cell != null) {
			contentId1 = cell.name;
			lat = cell.lat;
			lon = cell.lon;
			contentId = cell.contentId;
		} else {
			if ((poiMark != null) && (poiMark != null)) {
				// An empty Chinese name falls back to English here; poiLabel uses isBlank, so a
				// whitespace-only name also falls back there.
				if ((poiMark.nameChs == null) || (poiMark.nameChs.equals(""))) {
					contentId1 = poiMark.nameEng;
				} else {
					contentId1 = poiMark.nameChs;
				}
				lat = poiMark.lat;
				lon = poiMark.lon;
				contentId = poiMark.id;
			}
			if (poi != null) {
				if ((poi.nameChs == null) || (poi.nameChs.equals(""))) {
					contentId1 = poi.nameEng;
				} else {
					contentId1 = poi.nameChs;
				}
				contentId = poi.id;
			}
			if (poiLabel != null) {
				if (!HtmlTextUtils.isBlank(poiLabel.nameChs)) {
					contentId1 = poiLabel.nameChs;
				} else {
					contentId1 = poiLabel.nameEng;
				}
				contentId = poiLabel.id;
			}
		}
		// With no desktop record for this id, offlineState stays 0.
		info = desktopDao.getDesktop(contentId, 0);
		if (info != null)
			offlineState = info.status;
		getApplicationContext();
		pageLoader = new ContentLoadHandler(progressBar, pois,
				new GoalUserListener(this), new GoalLoginListener(this));
		// The load thread starts only after contentId, the coordinates and offlineState are
		// settled.
		new Thread(new GoalLoadTask(this)).start();
		resultAdapter = new StringListAdapter(this,
				historyKeywords, screenWidth);
		resultList.setAdapter(resultAdapter);
		listHistory.setAdapter(historyAdapter);
		// City mode also builds the sliding menu with the WiFi download fragment and the main menu
		// helper.
		if (CityDataLoader.isCity()) {
			slidingMenu.d(1);
			fragment = new WifiDownloadFragment(analytics, slidingMenu);
			pageHelper = new MainFragment(login, this, syncManager, slidingMenu, cell, contentId);
			ActivityNavigator.setupSlidingMenu(slidingMenu, this, fragment, imageBtn, pageHelper);
		}
	}

	public final void checkOfflineState() {
		// Premium states start an update thread, state 0 shows the offline button labelled 离线, and
		// any other state does nothing.
		if (AppUtils.isPremiumType(offlineState)) {
			new GoalUpdateThread(this).start();
		} else if (offlineState == 0) {
			showOfflineButton("离线");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter is null until the first buildCellSets; this restores the row listeners that
		// onStop releases.
		if (!AppUtils.isEmptyObject(adapter)) {
			adapter.refreshRowListeners();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The user is read again on restart, handed to the menu helper in city mode, and then a
		// background task runs GoalDataListener.
		user = android.support.v4.b.a_2.a(getApplicationContext());
		if (CityDataLoader.isCity()) {
			pageHelper.setUser(user);
		}
		new BackgroundTask(new GoalDataListener(this)).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adapter != null)
			adapter.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In city mode, back first dismisses an open popup, otherwise asks for confirmation, and
		// the key is consumed either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (CityDataLoader.isCity()) {
				if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
					this.popupWindow.dismiss();
				else {
					super.showConfirmDialog();
				}
				return true;
			} else {
				super.onKeyDown(keyCode, event);
			}
		}
		// 82 is KEYCODE_MENU; it opens a popup anchored to the search bar, and the key is still
		// passed on to super.
		if (keyCode == 82) {
			super.showPopup(searchBar, null, null);
		}

		return super.onKeyDown(keyCode, event);
	}

	public final void showOfflineButton(String poiStage) {
		// Only the download event (离线) carries the destination name as its label; other events
		// send null.
		if (flag2) {
			if (getClickEvent(poiStage).equals("download_destination")) {
				android.support.v4.a.a_2.localAround(analytics, poiStage,
						getClickEvent(poiStage), contentId1, screenName);
			} else {
				android.support.v4.a.a_2.localAround(analytics, poiStage,
						getClickEvent(poiStage), null, screenName);
			}
			searchBar.setOfflineButtonText(poiStage);
			searchBar.showOffline();
			searchBar.offlineIconButton.setOnClickListener(new GoalFavoriteClickListener(this)); // 离线
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		AppUtils.startTimer(this);
	}

	@Override
	public final void onItemClick(int position) {
		// Only cellOne is opened, so the tool and note/video rows pass null, which openCell
		// ignores.
		Cell c = cellSets.get(position).cellOne;
		openCell(c);
	}

	private static String getClickEvent(String poiStage) {
		// Maps a cell or button label to its analytics event name; blank or unknown labels give
		// null.
		if (HtmlTextUtils.isBlank(poiStage))
			return null;
		if (poiStage.equals("美食")) {
			return "click_food";
		} else if (poiStage.equals("购物")) {
			return "click_shopping";
		} else if (poiStage.equals("娱乐")) {
			return "click_entertainment";
		} else if (poiStage.equals("景点")) {
			return "click_attraction";
		} else if (poiStage.equals("收藏")) {
			return "click_collection";
		} else if (poiStage.equals("地图")) {
			return "click_map";
		} else if (poiStage.equals("概览")) {
			return "click_overview";
		} else if (poiStage.equals("离线")) {
			return "download_destination";
		} else if (poiStage.equals("更新")) {
			return "update_destination";
		} else if (poiStage.equals("住宿")) {
			return "click_accommodation";
		} else if (poiStage.equals("优惠")) {
			return "click_coupon";
		} else if (poiStage.equals("线路")) {
			return "click_route";
		} else if (poiStage.equals("交通")) {
			return "click_transport";
		} else if (poiStage.equals("攻略")) {
			return "click_strategy";
		}
		return null;
	}

	@SuppressLint("NewApi")
	private void openCell(Cell c) {
		// Category names are logged, then opened in GoalHorizontalActivity when hasFeature is
		// non-zero and in NearByListActivity otherwise. The return skips the type switch.
		if (c != null) {
			for (int i = 0; i < categoryTitles.length; i++) {
				if (categoryTitles[i].equals(c.name)) {
					android.support.v4.a.a_2.localAround(
							analytics, c.name,
							getClickEvent(c.name), null, screenName);
					if (c.hasFeature != 0) {
						ActivityNavigator nav = new ActivityNavigator(this, GoalHorizontalActivity.class, this);
						nav.startWithCellAndPoi(c, contentId, lat, lon,
								subtypeHolder, goalMark);
					} else {
						ActivityNavigator nav = new ActivityNavigator(this, NearByListActivity.class, this);
						nav.startWithCellAndPoi(c, contentId, lat, lon,
								subtypeHolder, goalMark);
					}
					return;
				}
			}

			// Types not listed here are ignored. Types 7 and 13 check the login: user id -1 hands
			// the target to the sync manager to open after login, and any other id opens it at
			// once.
			switch (c.type) {
			case 1:
				if (c != null) {
					android.support.v4.a.a_2.localAround(
							analytics, c.name,
							getClickEvent(c.name), null,
							screenName);
					ActivityNavigator nav = new ActivityNavigator(this, OverviewActivity.class, this);
					nav.startWithCellPoiFavorite(c, contentId, lat,
							lon, subtypeHolder, goalMark, true);
				}
				break;
			case 2:
				if (c != null) {
					android.support.v4.a.a_2.localAround(
							analytics, c.name, "click_map", null,
							screenName);
					ActivityNavigator nav = new ActivityNavigator(this, MapActivity.class, this);
					nav.startWithCellAndPoi(c, contentId, lat, lon,
							subtypeHolder, goalMark);
				}
				break;
			case 7:
				if (user.id == -1) {
					syncManager.startAfterLogin(c, CollectActivity.class, contentId);
				} else {
					openCell(c, CollectActivity.class);
				}
				break;
			case 3:
				if (c != null) {
					android.support.v4.a.a_2.localAround(
							analytics, c.name, "click_around", null,
							screenName);
					ActivityNavigator nav = new ActivityNavigator(this, NearByListActivity.class, this);
					nav.startWithCellAndPoi(c, contentId, lat, lon,
							subtypeHolder, goalMark);
				}
				break;
			case 10:
				// Like the nearby case, but the cell name is passed along as well.
				ActivityNavigator nav1 = new ActivityNavigator(this, NearByListActivity.class, this);
				nav1.startWithCellName(c, contentId, lat, lon, subtypeHolder, goalMark, c.name);
				break;
			case 12: //视频
				ActivityNavigator nav2 = new ActivityNavigator(this, VideoListActiviy.class, this);
				nav2.startWithCell(c);
				break;
			case 11: //游记
				ActivityNavigator nav3 = new ActivityNavigator(this,
						TravelNotesListActivity.class, this);
				nav3.startWithCell(c);
				break;
			case 8:
				android.support.v4.a.a_2.localAround(
						analytics, c.name, "click_map", null,
						screenName);
				// The coupon screen is given only the destination id.
				ActivityNavigator nav4 = new ActivityNavigator(this, CouponActivity.class, this);
				nav4.startWithContentId(this.contentId);
				break;
			case 13: //精华
				if (user.id == -1) {
					syncManager.startAfterLogin(c, FeatureBookMarkActivity.class, contentId);
				} else {
					openCell(c, FeatureBookMarkActivity.class);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onRefresh() {
		// Each call queues another run 500 ms later; onPageSelected(1) removes every pending run.
		pageLoader.postDelayed(loadOnlineContentTask,
				500L);
	}

	@Override
	public final void onPageSelected(int position) {
		if (position == 1) {
			// Leaving for page 1 cancels the queued image tasks and any pending online load.
			subCellFilter.cancelAll();
			pageLoader.removeCallbacks(loadOnlineContentTask);
		}
	}

	@Override
	public final void onPageScrolled(int position) {
		pageLocation = position;
		if (pageLocation <= 0)
			pageLocation = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are handed to the Weibo auth handler.
		if (resultCode == Activity.RESULT_OK) {
			login.getWeiboAuth().a(requestCode, resultCode,
					data);
		}
	}

	@Override
	public final void onLeave() {
		// A failed login is reported through register with a retry message.
		register("用户登陆失败，请重新登录");
	}

	@Override
	public final void openCell(Cell c, Class<?> activityClass) {
		// A non-empty cell is logged as a collection click and opened with the destination data;
		// an empty one starts the target with a plain launch.
		if (!AppUtils.isEmptyObject(c)) {
			android.support.v4.a.a_2.localAround(analytics,
					c.name, "click_collection",
					null, screenName);
			ActivityNavigator nav = new ActivityNavigator(this, activityClass, this);
			nav.startWithCellAndPoi(c, contentId, lat, lon,
					subtypeHolder, goalMark);
		} else {
			ActivityNavigator nav = new ActivityNavigator(this, activityClass, this);
			nav.launch();
		}
	}

	public final void showSearchMask() {
		indicator.getBackgroundView().setVisibility(View.VISIBLE);
	}

	final void searchKeyword(String keyword, View searchEdit) {
		// The search UI is hidden first, so the keyboard closes even when the history is only
		// being cleared.
		this.hideSearchUi(searchEdit);
		if (keyword.equals(CLEAR_HISTORY)) {
			searchHistory.clearRecords();
		} else {
			// An existing keyword is removed before it is added again, so the store never holds it
			// twice.
			if (!searchHistory.containsRecord(keyword)) {
				searchHistory.addRecord(keyword);
			} else {
				searchHistory.removeRecord(keyword);
				searchHistory.addRecord(keyword);
			}
			// NearByListActivity reads the subtype holder, coordinates, destination id and keyword
			// under these keys.
			Intent intent = new Intent(getApplicationContext(),
					NearByListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("sub", subtypeHolder);
			bundle.putDouble("lat", lat);
			bundle.putDouble("lon", lon);
			bundle.putLong("contentId", contentId);
			bundle.putString("key", keyword);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.leftin, R.anim.rightout);
		}
	}

	public final void hideSearchUi(View inputView) {
		// Hides the cursor, delete icon, mask and both lists. The keyboard is closed with the
		// token of the view passed in.
		searchInput.setCursorVisible(false);
		android.support.v4.a.a_2.hideDeleteIcon(searchBar);
		indicator.getBackgroundView().setVisibility(View.GONE);
		if (listHistory.getVisibility() == View.VISIBLE) {
			listHistory.setVisibility(View.GONE);
		}
		if (resultList.getVisibility() == View.VISIBLE) {
			resultList.setVisibility(View.GONE);
		}
		inputMethodManager.hideSoftInputFromWindow(
				inputView.getWindowToken(), 0);
	}

	public final void startSyncThread() {
		new GoalSearchThread(this).start();
	}

	@Override
	public final void onResult(ShareAuth accessToken) {
		// Needs a network connection and a non-null token. It saves the user, switches the menu to
		// its logged-in state in city mode, and fetches user data on a new thread that reports to
		// pageLoader.
		if (AppUtils.isNetworkAvailable(getApplicationContext()) && accessToken != null) {
			android.support.v4.b.a_2.a(this, user);
			if (CityDataLoader.isCity()) {
				pageHelper.showLogoutState();
			}
			Thread requestThread = new Thread(new UserRequestTask(
					accessToken, user, pageLoader));
			requestThread.start();
		}
	}

	/**
	 * These three lifecycle callbacks need no work in this screen.
	 */
	@Override
	public final void onCreate2() {

	}

	@Override
	public final void onBind() {

	}

	@Override
	public final void onUnbind() {

	}
}
