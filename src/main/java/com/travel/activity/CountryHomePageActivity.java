/*
 * Builds the home page for one country, read from the intent extra "countryDestPoiItem": onCreate
 * gets its views from a ResultsPanel, wires the search box to listener objects, creates the
 * favourite and sync helpers, then starts CountryHomeLoadTask on a worker thread. When the page
 * data arrives, onCellsLoaded calls refreshCells, which copies cells into cellList and builds a
 * two-column CellGrid. A first cell named "概览" is kept out of the grid and set as its header cell.
 * Grid taps come back through onItemClick, which indexes cellList and opens an activity chosen by
 * the cell's type. Search submissions update SearchHistoryDao and open SearchDataActivity for this
 * country.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.StringListAdapter;
import com.cx.data.FavoriteFeatureDao;
import com.cx.data.FavoritePoiDao;
import com.cx.data.FavouriteDestDao;
import com.cx.data.SearchHistoryDao;
import com.cx.data.UserFavoriteVersionDao;
import com.cx.offline.CityDataLoader;
import com.cx.sidebar.MainFragment;
import com.cx.sidebar.WifiDownloadFragment;
import com.cx.callback.CellNavigator;
import com.cx.callback.FinishListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.Lifecycle;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.callback.SearchClearListener;
import com.cx.callback.UserRequestTask;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.cx.desktop.CellGrid;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.LoginPromptDialog;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ResultCallback;
import com.brimeto.util.ShareAuth;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.User;
import com.brimeto.xyz.R;
import com.talvira.SinaLogin;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家首页activity
 */
@SuppressLint("HandlerLeak")
public class CountryHomePageActivity extends BaseActivity implements
		RefreshListener, Lifecycle, ItemClickListener, CellNavigator,
		FinishListener, PageListener, ResultCallback {
	/**
	 * Status overlay taken from the panel's content view and handed to every CellGrid as its
	 * header view.
	 */
	private PagerView headerView;

	CountryDestPoiItem countryItem;
	/* 搜索框 */
	EditText searchInput;
	/* 历史搜索列表 */
	ListView historyList;
	/* 搜索列表 */
	ListView resultList;

	InputMethodManager inputManager;
	List<String> historyWords;
	/* 搜索记录适配器 */
	private StringListAdapter historyAdapter;
	StringListAdapter resultAdapter;

	/** 关键字搜索记录保存助手类 */
	private SearchHistoryDao searchHistory;

	private LoginPromptDialog suggestLoader;

	PoiSyncManager navigator;
	FavoritePoiDao shareHelper;
	User user;
	/* 新浪类 */
	private SinaLogin imageLoader;
	FavouriteDestDao favouriteDao;
	FavoriteFeatureDao listHelper;
	/* 版本号 */
	UserFavoriteVersionDao mapHelper;

	boolean loading;
	/**
	 * Full list of page cells; refreshCells reads element 0 without checking, so it must hold at
	 * least one cell by then.
	 */
	List<Cell> cells;
	SearchBar searchBar;
	/* 进度条 */
	private ProgressBar progressBar;
	ContentLoadHandler pageLoader;
	private TextView titleText;
	ImageView backButton;
	ImageView searchIcon;
	private LoginLayout toolbar;
	private ImageTaskQueue statsTracker;
	private CellGrid cellAdapter;

	private int pageIndex = 0;
	/**
	 * Items actually shown in the grid, so grid positions index this list, not cells. With an
	 * overview cell, cellList[i] is cells[i + 1].
	 */
	private List<Cell> cellList = new ArrayList<Cell>();
	List<String> resultWords = new ArrayList<String>();

	private View.OnClickListener clickListener = new CountryHomeClickListener(this);
	private AdapterView.OnItemClickListener resultItemListener = new CountryHomeItemClickListener(
			this);
	private AdapterView.OnItemClickListener historyItemListener = new CountryItemClickListener(
			this);
	@SuppressLint("HandlerLeak")
	Handler handler = new CountryHomeHandler(this);

	static int getPageIndex(CountryHomePageActivity activity) {
		return 0;
	}

	/** 数据加载完成后刷新界面列表 */
	static void onCellsLoaded(CountryHomePageActivity activity, int state) {
		activity.refreshCells();
	}

	/**
	 * 绑定界面列表
	 */
	final void refreshCells() {
		// Cleared first because refreshCells also runs from onRestart; without this, each restart
		// would append the cells again.
		cellList.clear();
		// The overview cell goes to setCell instead of the grid. For example, with five cells
		// where cells[0] is "概览", the grid gets four items.
		if (cells.get(0).name.equals("概览")) {
			int length = cells.size();
			for (int i = 1; i < length; i++) {
				Cell cell = cells.get(i);
				cellList.add(cell);
			}
			cellAdapter = new CellGrid(this, cellList, this, this.statsTracker,
					this.headerView, 2);
			cellAdapter.setPageFlag(true);
			cellAdapter.setListener(this);
			cellAdapter.setCell(cells.get(0));
			// The height from getMeight for two columns and cellList.size() is extended by one
			// thumbnail height plus 16 to make room for the header added below.
			int meight = android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, cellList
					.size())
					+ Constants.thumbHeight + 16;
			cellAdapter.scrollTo(meight);
			// Fills rows from 0 up to the line count that getCountLine gives for two columns.
			cellAdapter.fillRange(0, android.support.v4.a.a_2.getCountLine(2, cellList.size()));

			cellAdapter.addHeader();
		} else {
			// Without an overview cell every cell goes into the grid, and the page flag, listener
			// and header are not set.
			int length = cells.size();
			for (int i = 0; i < length; i++) {
				Cell cell = cells.get(i);
				cellList.add(cell);
			}
			cellAdapter = new CellGrid(this, cellList, this, this.statsTracker,
					this.headerView, 2);
			int meight = android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, cellList
					.size());
			cellAdapter.scrollTo(meight);
			cellAdapter.fillRange(0, android.support.v4.a.a_2.getCountLine(2, cellList.size()));

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getExtras() is dereferenced directly, so the launching intent must carry extras holding
		// a serialized CountryDestPoiItem under "countryDestPoiItem".
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		screenName = "continent_list";
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);

		this.countryItem = (CountryDestPoiItem) bundle
				.getSerializable("countryDestPoiItem");
		this.inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		final AppSession session = AppSession.getInstance();
		session.addActivity(this);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// The panel builds the whole view tree; the following lines pull the toolbar, content
		// view, search bar and both lists out of it.
		final ResultsPanel results = new ResultsPanel(this, this, screenWidth,
				screenHeight, 0L, 0, null, null, this, Constants.shareMode, false);
		this.toolbar = results.getResultsView();

		ResultListView contents = this.toolbar.getContent();

		headerView = contents.statusOverlay;

		this.titleText = contents.getMessageView();
		this.progressBar = contents.getProgressBar();
		contents.setGravity(android.view.Gravity.CENTER);
		searchIcon = results.getIndicator();

		searchBar = results.headerPanel;
		// 搜索框
		searchInput = searchBar.searchInput;
		backButton = searchBar.clearButton;

		// Single line plus IME_ACTION_SEARCH makes the keyboard's action key reach
		// SearchEditorActionListener2 instead of inserting a newline.
		searchInput.setSingleLine();
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setHint("搜索城市");

		backButton.setOnClickListener(new ClearTextClickListener(this));
		searchInput.setOnTouchListener(new SearchTouchListener2(this));
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener2(this));
		searchInput.setOnFocusChangeListener(new SearchFocusListener2(this));
		searchInput.addTextChangedListener(new SearchTextWatcher2(this));
		searchIcon = results.getIndicator();

		this.toolbar.getBackgroundView().setOnClickListener(clickListener);
		this.toolbar.getBackgroundView().setOnClickListener(clickListener);
		this.historyList = results.listThree;
		this.resultList = results.listFour;
		this.resultList.setOnItemClickListener(this.resultItemListener);
		this.historyList.setOnItemClickListener(this.historyItemListener);

		// In country mode the menu and right containers each get a SearchClearListener, built with
		// modes 0 and 1. Otherwise the right side is hidden and a back button is shown.
		if (CityDataLoader.isCountry()) {
			searchBar.showMenuButton();
			SearchClearListener clearListener = new SearchClearListener(
					this.slidingMenu, this.searchInput, searchBar,
					this.toolbar, this.resultList, this.historyList,
					this.inputManager, 0);
			searchBar.getMenuContainer().setOnClickListener(clearListener);
			clearListener = new SearchClearListener(this.slidingMenu,
					this.searchInput, this.searchBar, this.toolbar,
					this.resultList, this.historyList, this.inputManager,
					1);
			this.searchBar.getRightContainer().setOnClickListener(clearListener);
		} else {
			searchBar.hideRight();
			searchBar.showBackButton();
		}

		setContentView(results, params);

		this.shareHelper = new FavoritePoiDao(this);
		this.listHelper = new FavoriteFeatureDao(this);

		imageLoader = new SinaLogin(this, this);
		suggestLoader = new LoginPromptDialog(this, this, this, imageLoader,
				searchIcon);

		this.favouriteDao = new FavouriteDestDao(this);
		this.mapHelper = new UserFavoriteVersionDao(this);
		// The sync manager gets every favourite DAO and the login prompt; registering this as its
		// callback routes results to onResult.
		this.navigator = new PoiSyncManager(this, shareHelper, suggestLoader,
				favouriteDao, listHelper, mapHelper);
		navigator.setCallback(this);
		this.statsTracker = new ImageTaskQueue();

		searchHistory = new SearchHistoryDao(this);
		// History is read once here to seed the adapter; showHistory reads it again each time the
		// list opens.
		historyWords = AppUtils.getSearchHistoryItems(searchHistory);
		historyAdapter = new StringListAdapter(this, this.historyWords,
				screenWidth);

		this.user = android.support.v4.b.a_2.a(this);

		this.getApplicationContext();
		pageLoader = new ContentLoadHandler(this.progressBar, this.titleText,
				new CountryHomeRefreshListener(this),
				new CountryHomeUserListener(this));

		// Loading runs off the UI thread, so cells can still be null after onCreate returns;
		// onRestart checks for that.
		new Thread(new CountryHomeLoadTask(this)).start();

		// 下面俩个是搜索结果的时候的数据
		resultAdapter = new StringListAdapter(this, this.resultWords,
				screenWidth);
		resultList.setAdapter(resultAdapter);
		historyList.setAdapter(historyAdapter);

		// sidebar
		if (CityDataLoader.isCountry()) {
			// The sidebar fragments and sliding-menu setup exist only in country mode, matching
			// the menu button wired above.
			this.slidingMenu.d(0x1);
			fragment = new WifiDownloadFragment(analytics, this.slidingMenu);
			pageHelper = new MainFragment(imageLoader, this, navigator,
					this.slidingMenu, null, 0L);
			ActivityNavigator.setupSlidingMenu(this.slidingMenu, this,
					this.fragment, this.searchIcon, this.pageHelper);
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onStop released the grid, so returning to the activity rebuilds it, but only when loaded
		// cells exist.
		if (cells != null) {
			if (cells.size() > 0)
				refreshCells();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restarts the grid only when one has been built.
		if (!AppUtils.isEmptyObject(this.cellAdapter))
			this.cellAdapter.onStart();

	}

	@Override
	protected void onStop() {
		super.onStop();
		if (cellAdapter != null) {
			cellAdapter.release();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In country mode every key, not only back, is consumed here: an open popup is dismissed,
		// otherwise the confirm dialog is shown.
		if (CityDataLoader.isCountry()) {
			if (null != this.popupWindow && this.popupWindow.isShowing())
				this.popupWindow.dismiss();
			else
				super.showConfirmDialog();
			return true;
		}

		super.onKeyDown(keyCode, event);
		// The menu key shows the popup anchored on the search bar.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.showPopup(this.searchBar, null, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		final AppSession session = AppSession.getInstance();
		session.removeActivity(this);

		AppUtils.startTimer(this);
	}

	@Override
	public final void onItemClick(int position) {
		// Position comes from the grid, so it indexes cellList. When the overview cell exists,
		// position 0 is cells[1].
		Cell cell = this.cellList.get(position);
		if (null != cell)
			switch (cell.type) {

			case 12:
				ActivityNavigator navigator = new ActivityNavigator(this,
						VideoListActiviy.class, this);
				navigator.startWithCell(cell);
				break;
			case 11:
				ActivityNavigator navigator2 = new ActivityNavigator(this,
						TravelNotesListActivity.class, this);
				navigator2.startWithCell(cell);
				break;
			case 14:
				ActivityNavigator navigator3 = new ActivityNavigator(this,
						CityListActivity.class, this);
				navigator3.startCellWithCountryDest(cell, this.countryItem);
				break;
			case 15:
				Intent intent = new Intent(this.getApplicationContext(),
						OverviewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cell", cell);
				// The cell's parentId is sent as "contentId".
				bundle.putInt("cellId", cell.id);
				bundle.putInt("contentId", cell.parentId);

				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.leftin, R.anim.rightout);
			}

	}

	@Override
	public final void onCreate2() {
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onUnbind() {
	}

	@Override
	public final void onBind() {
	}

	@Override
	public final void onLeave() {
	}

	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public final void onPageScrolled(int position) {
		// Negative positions are clamped to 0.
		selectedPosition = (position <= 0) ? 0 : position;
	}

	@Override
	public final void onFinish() {
		// Opens the overview for cells[0] with the POI favourite option turned off; cells must be
		// non-empty.
		Cell cell = this.cells.get(0);
		if (null != cell) {
			Intent intent = new Intent(this.getApplicationContext(),
					OverviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cell", cell);
			bundle.putInt("cellId", cell.id);
			bundle.putBoolean("isShowPoiFavorite", false);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.leftin, R.anim.rightout);
		}
	}

	@Override
	public final void openCell(Cell cell, Class<?> clazz) {
		// Only the target class reaches the navigator; the cell argument is not passed on.
		final ActivityNavigator navigator = new ActivityNavigator(this, clazz,
				this);
		navigator.launch();

	}

	/** 隐藏搜索窗口 */
	public final void hideSearch(View view) {
		// Hides the overlay, both lists and the cursor, then closes the keyboard using the window
		// token of the given view.
		this.toolbar.getBackgroundView().setVisibility(View.GONE);

		android.support.v4.a.a_2.hideDeleteIcon(searchBar);
		searchInput.setCursorVisible(false);

		if (resultList.getVisibility() == View.VISIBLE)
			resultList.setVisibility(View.GONE);
		if (historyList.getVisibility() == View.VISIBLE)
			historyList.setVisibility(View.GONE);

		this.inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** 重新加载数据 */
	public final void reloadData() {
		new CitySearchThread(this).start();
	}

	final void showToolbar() {
		this.toolbar.getBackgroundView().setVisibility(View.VISIBLE);
	}

	/** 搜索之后的操作 */
	final void onSearchSubmit(String keywords, View v) {
		this.hideSearch(v);
		// The "清除搜索记录" entry in the list acts as a command that clears history instead of running
		// a search.
		if (keywords.equals("清除搜索记录")) {
			// 清空搜索记录
			searchHistory.clearRecords();
		} else {
			if (!searchHistory.containsRecord(keywords))
				searchHistory.addRecord(keywords);
			else {
				// A keyword already stored is removed and added again rather than stored twice.
				searchHistory.removeRecord(keywords);
				searchHistory.addRecord(keywords);
			}
			hideSearch(v);
			final ActivityNavigator navigator = new ActivityNavigator(this,
					SearchDataActivity.class, this);
			// The search is scoped by this country's id.
			navigator.startWithKeyAndCountry(keywords, this.countryItem.id);
		}
	}

	public final void showHistory() {
		this.showToolbar();
		if (historyAdapter != null) {
			// 更新历史搜索数据
			historyWords = AppUtils.getSearchHistoryItems(searchHistory);
			historyAdapter.setNames(historyWords);
			AppUtils.adjustListHeight(screenWidth, historyWords.size(),
					historyList);
			historyAdapter.notifyDataSetChanged();
		}
		this.historyList.setVisibility(View.VISIBLE);

	}

	@Override
	public final void onResult(ShareAuth result) {
		// Acts only when the network is available and the result is non-null: it updates the
		// sidebar's login state and sends the user request on a new thread that reports through
		// pageLoader.
		if (AppUtils.isNetworkAvailable(this.getApplicationContext())) {
			if (result != null) {
				pageHelper.showLoginState();
				new Thread(new UserRequestTask(result, this.user,
						this.pageLoader)).start();
			}

		}

	}

}
