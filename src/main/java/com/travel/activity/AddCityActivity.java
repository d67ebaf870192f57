/*
 * Shows the home grid of destinations and runs a queue of offline-data downloads for them,
 * alongside a search bar and two sliding menus. onCreate registers a receiver for download and
 * unzip broadcasts, binds DownLoadService, builds the DAOs, the search widgets and both menu
 * fragments, then starts a background refresh thread. Only startCityDownload starts a transfer;
 * callers first check MapFileUtils.containsActive on activeDownloads and mark a city 3 instead of
 * starting it while another entry is active. Each status change is written to the CountryInfo
 * objects, to desktopDao and downloadDao, and to poiGrid. onDownloadStateChanged then hands
 * control to startNextDownload to pick the next queued entry. The static methods that take the
 * activity as their first argument act directly on its fields for code outside an instance call.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.offlinemap.MapFileUtils;
import com.cx.widget.CityCardView;
import com.zenvifen.base.net.download.DownLoadService;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.PoiType;
import com.brimeto.online.shared.User;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.HtmlTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;

/**
 * 首页：添加城市与离线下载
 */
@SuppressLint("HandlerLeak")
public class AddCityActivity extends BaseActivity implements OnItemIndexListener, com.cx.callback.RefreshListener, com.cx.callback.IndexListener, com.cx.callback.VisibilityListener, com.cx.callback.Lifecycle, com.cx.callback.ItemClickListener, com.cx.callback.Initializer, com.cx.callback.SelectionHandler, com.cx.callback.IntListener, com.cx.callback.ViewIndexListener, com.cx.callback.CellNavigator, com.cx.callback.FinishListener, com.cx.callback.ViewListener, com.cx.callback.PageListener, com.brimeto.util.ResultCallback {
 
	/**
	 * Starts and stops URL transfers. startCityDownload and onSearchFinished call it without a
	 * null check, so it must be assigned before either runs with a URL.
	 */
	com.zenvifen.base.net.download.DownloadBinder downloadBinder;
	/**
	 * Grid data. Positions passed to onInt, onItemClick, onSelect and onIndexChanged index this
	 * list. Entries of type 0 are the downloadable cities that findCity searches, while types 1, 2
	 * and 3 open other screens.
	 */
	List<com.brimeto.util.CountryInfo> cities = new ArrayList<com.brimeto.util.CountryInfo>();// 城市数据集
	/**
	 * Search history rows shown by suggestAdapter; onCreate and showSearchHistory reload it from
	 * searchHistoryDao.
	 */
	List<String> cityNames;
	/**
	 * Backing list of recentAdapter; nothing in this class adds to it.
	 */
	List<String> recentNames = new ArrayList<String>();
	com.cx.data.UserFavoriteVersionDao versionDao;
	com.tencent.mm.sdk.channel.a_2 channelApi;
	/**
	 * Path of the transfer in progress. handleProgress applies only broadcasts whose update_url
	 * extra equals it, and onSearchFinished stops it when it is not blank.
	 */
	String updateUrl;
	com.cx.data.DesktopDao desktopDao;
	/**
	 * Download queue; mapFileUtils is constructed over this list. Queue entries are looked up by
	 * id and have their status set separately from the matching entries in cities.
	 */
	LinkedList<com.brimeto.util.CountryInfo> activeDownloads = new LinkedList<com.brimeto.util.CountryInfo>();// 下载城市列表
	org.cache.desktop.DesktopCache desktopManager;// 桌面管理类
	/**
	 * Id of the transfer in progress, set by startCityDownload. It keys progress writes in
	 * saveDownloadProgress and the grid update in updateProgress.
	 */
	long currentDestId;
	com.cx.data.DownloadDao downloadDao;
	com.zenvifen.base.net.download.DownloadDatabase downloadDatabase;
	/**
	 * While true, onItemClick ignores taps.
	 */
	boolean busy = false;
	private Fragment menuFragment;// 左边菜单Fragment
	private int loadState = 0;
	int selectedIndex;
	/**
	 * Last page reported by onPageScrolled, passed to PoiGrid and updatePageWindow.
	 */
	int currentPage;
	DesktopInfo desktopInfo;
	User currentUser;
	boolean firstLoad = true;
	com.cx.desktop.PoiGrid poiGrid;
	
	/******************************************下载使用*************************************/
	private AddCityServiceConnection serviceConnection;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private AddCityDownloadReceiver downloadReceiver;
    
	/**
	 * Read from the "contentId" extra; startContentDownload queues the city with this id.
	 */
	long contentId;// 从Intent获取内容ID
	com.cx.data.FavouriteDestDao favouriteDao;
	
	/**
	 * Hides the background view of loginLayout, the view that showBackground makes visible.
	 */
	static void hidePanels(AddCityActivity activity) {
		activity.loginLayout.getBackgroundView().setVisibility(View.GONE);
		activity.loginLayout.getBackgroundView().setVisibility(View.GONE);
	}
	
	static int getLoadState(AddCityActivity activity) {
		return 0;
	}
	
	/**
	 * Reverses onSelect: dismisses the delete confirmation and hides the indicator it showed.
	 */
	static void closeExitDialog(AddCityActivity activity) {
		activity.exitDialog.dismiss();
		activity.indicator.setVisibility(View.GONE);
	}
	
	/**
	 * Records the state for the current transfer and advances the queue through
	 * onDownloadStateChanged.
	 */
	static void changeDownloadState(AddCityActivity activity, long destId, int state) {
		activity.onDownloadStateChanged(destId, state);
	}
	
	/**
	 * Only progressAmount is used, and it is applied to currentDestId.
	 */
	static void changeProgress(AddCityActivity activity, long destId, long progressAmount) {
		activity.updateProgress(progressAmount);
	}
	
	/**
	 * 处理下载或解压进度广播
	 */
	static void handleProgress(AddCityActivity activity, Intent intent, boolean isDownload) {
		// When AppUtils.isDataAllowed(activity) returns false, the current transfer is stopped
		// and marked 2. The broadcast is still processed afterwards.
		if (!AppUtils.isDataAllowed(activity)) {
			activity.onSearchFinished();
			activity.onDownloadStateChanged(activity.currentDestId, 2);
		}
		// A download broadcast carries now_progress; an unzip broadcast overrides it below with
		// unzip_progress and also carries unzip_all_progress.
		String url = intent.getStringExtra("update_url");
		int nowProgress = intent.getIntExtra("now_progress", -1);
		if (!isDownload) {
			// The unzip total is stored on the activity so that computeOffset and later broadcasts
			// share it.
			activity.unzipAllProgress = intent.getIntExtra("unzip_all_progress", -1);
			nowProgress = intent.getIntExtra("unzip_progress", -1);
		}
		// Broadcasts for any other URL are ignored, so stale transfers cannot move the current
		// card.
		if (url.equals(activity.updateUrl)) {
			int scale = MapFileUtils.computeOffset(nowProgress, activity.unzipAllProgress, isDownload);
			// A result of 0 keeps the previous value, and the grid is redrawn with the last known
			// progress.
			if (scale != 0) {
				activity.progress = scale;
			}
			// updateProgress raises currentCountry.progress but never lowers it.
			activity.updateProgress(activity.progress);
		}
	}
	
	/**
	 * 版本未变时沿用本地桌面信息，否则保存新的桌面信息和POI类型
	 */
	static void loadDesktopInfo(AddCityActivity activity, Message message, com.cx.api.ServerApi api) {
		// Server copy of the desktop info; it is compared field by field with the cached copy
		// below.
		activity.desktopInfo = api.getDesktopInfo(779L);
		List<PoiType> poiTypes = com.tencent.mm.sdk.channel.a_2.a();
		// Cached copy from DesktopCache, used as the fallback.
		DesktopInfo savedInfo = activity.desktopManager.get();
		// The cached desktop info is reused when the fetch failed, or when both versions match.
		// POI types are then refetched only if the local list is empty.
		if (activity.desktopInfo == null || savedInfo != null
				&& activity.desktopInfo.typeDefineVersion == savedInfo.typeDefineVersion
				&& activity.desktopInfo.desktopImageVersion == savedInfo.desktopImageVersion) {
			// Example: server typeDefineVersion 3 and desktopImageVersion 2 against cached 3 and 2
			// keeps the cached object, while cached 2 and 2 takes the else branch.
			activity.desktopInfo = savedInfo;
			// POI types are fetched again here only when the local list is missing or empty.
			if (poiTypes == null || poiTypes.size() <= 0) {
				activity.channelApi.b();
				List<PoiType> newTypes = api.getPoiTypes();
				// An empty or null server list is not passed on.
				if (newTypes != null && newTypes.size() > 0) {
					activity.channelApi.a(newTypes);
				}
			}
		} else {
			// The cache is cleared before saving, so it holds only the new info.
			activity.desktopManager.clear();
			activity.desktopManager.save(activity.desktopInfo);
			activity.channelApi.b();
			// Versions changed, so POI types are fetched again whatever the local list holds.
			List<PoiType> newTypes = api.getPoiTypes();
			if (newTypes != null && newTypes.size() > 0) {
				activity.channelApi.a(newTypes);
			}
		}
	}
	
	static void startDownload(AddCityActivity activity, com.brimeto.util.CountryInfo country) {
		activity.startCityDownload(country);
	}
	
	/**
	 * 从Intent进入时开始下载对应城市
	 */
	static void startContentDownload(AddCityActivity activity, boolean loaded) {
		// Runs only after the grid data has loaded, because findCity searches cities.
		if (loaded) {
			// findCity matches only type 0 entries, so a contentId that points to another type
			// does nothing.
			com.brimeto.util.CountryInfo city = activity.findCity(activity.contentId);
			if (!AppUtils.isEmptyObject(city)) {
				// While another transfer is active, the city only waits with status 3.
				if (MapFileUtils.containsActive(activity.activeDownloads)) {
					city.status = 3;
					// An existing queue entry has its status updated instead of being added again,
					// so the id is never queued twice.
					com.brimeto.util.CountryInfo queued = MapFileUtils.findItemById(activity.activeDownloads, activity.contentId);
					if (AppUtils.isEmptyObject(queued)) {
						activity.mapFileUtils.addItem(city);
					} else {
						queued.status = 3;
					}
					// Persists the status and resets the stored progress of the city to 0.
					activity.refreshCity(city);
				} else {
					com.brimeto.util.CountryInfo queued = MapFileUtils.findItemById(activity.activeDownloads, activity.contentId);
					// Nothing is active, so the city is marked 1, queued if needed and started at
					// once.
					city.status = 1;
					if (AppUtils.isEmptyObject(queued)) {
						activity.mapFileUtils.addItem(city);
					} else {
						queued.status = 1;
					}
					activity.refreshCity(city);
					activity.startCityDownload(city);
				}
			}
		}
	}
	
	/**
	 * Creates the PoiGrid once, on first use, then scrolls it and fills it with the current cities
	 * and desktopInfo on every call.
	 */
	static void refreshGrid(AddCityActivity activity, int what) {
		if (activity.suggestAdapter != null) {
			activity.suggestAdapter.notifyDataSetChanged();
		}
		if (activity.poiGrid == null) {
			activity.poiGrid = new com.cx.desktop.PoiGrid(activity, activity.cities, activity.imageQueue, activity, 0, 0L,
					activity.currentPage, 2, activity.pager, activity.desktopInfo, activity, activity, activity, activity);
			activity.poiGrid.setListener(activity);
			activity.poiGrid.setHeaderListener(activity);
		}
		// Scroll target is the helper result for 2 columns and the city count, plus one more
		// thumbHeight and 16; with thumbHeight 100 the added part is 116.
		int height = android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, activity.cities.size())
				+ (Constants.thumbHeight + 16);
		activity.poiGrid.scrollTo(height);
		activity.poiGrid.setPois(activity.cities);
		// Fills rows 0 up to the line count the helper gives for 2 columns.
		activity.poiGrid.fillRange(0, android.support.v4.a.a_2.getCountLine(2, activity.cities.size()));
		activity.poiGrid.setDesktopInfo(activity.desktopInfo);
		activity.poiGrid.addHeader();
	}
	
	/**
	 * Appends in order with no duplicate check; the raw list must contain only CountryInfo or the
	 * cast throws.
	 */
	static void addDownloads(AddCityActivity activity, List list) {
		for (com.brimeto.util.CountryInfo country : (List<com.brimeto.util.CountryInfo>) list) {
			activity.activeDownloads.add(country);
		}
	}
	
	static boolean resetRestarted(AddCityActivity activity, boolean value) {
		activity.restarted = false;
		return false;
	}
	
	/**
	 * Reloads history from the DAO and sizes the list to its row count before showing it. The list
	 * is made visible even when the adapter is null.
	 */
	static void showSearchHistory(AddCityActivity activity) {
		if (activity.suggestAdapter != null) {
			activity.cityNames = AppUtils.getSearchHistoryItems(activity.searchHistoryDao);
			activity.suggestAdapter.setNames(activity.cityNames);
			AppUtils.adjustListHeight(screenWidth, activity.cityNames.size(), activity.suggestList);
			activity.suggestAdapter.notifyDataSetChanged();
		}
		activity.suggestList.setVisibility(View.VISIBLE);
	}
	
	static void reloadDesktopInfo(AddCityActivity activity) {
		activity.desktopInfo = activity.desktopManager.get();
	}
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.getInstance();
		android.support.v4.a.a_2.setTagScreen(analytics, "home");
		//下载进行Receiver
		downloadReceiver = new AddCityDownloadReceiver(this, (byte) 0);
		IntentFilter filter = new IntentFilter(); 
		filter.addAction("com.jq.progress");
		filter.addAction("com.jq.download.begin");
		filter.addAction("com.jq.stopthread");
		filter.addAction("com.jq.finish.unzip");
		filter.addAction("com.jq.download.exception");
		filter.addAction("com.jq.finish.download.ok");
		filter.addAction("com.jq.begin.unzip");
		filter.addAction("com.jq.progress.unzip");
		registerReceiver(downloadReceiver, filter);
		//准备进行Binder
		serviceConnection = new AddCityServiceConnection(this, (byte) 0);
		Intent intent = new Intent(this, DownLoadService.class);
		//绑定DownLoadService
		getApplicationContext().bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		AppSession.getInstance();
		AppSession.addActivity(this);
		// Keeps the screen on while this window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle extras = getIntent().getExtras();
		// Built over activeDownloads before anything can queue a city.
		mapFileUtils = new MapFileUtils(activeDownloads);
		downloadDao = new com.cx.data.DownloadDao(this);
		downloadDatabase = com.zenvifen.base.net.download.DownloadDatabase.getInstance(this);
		searchHistoryDao = new com.cx.data.SearchHistoryDao(this);
		featureDao = new com.cx.data.FavoriteFeatureDao(this);
		versionDao = new com.cx.data.UserFavoriteVersionDao(this);
		// Without extras, contentId stays 0 and fromDownload stays false.
		if (extras != null) {
			contentId = extras.getLong("contentId");
			fromDownload = extras.getBoolean("isDownload");
		}
		inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		analytics.a("home");
		//新实例化很多需要的对象
		desktopDao = new com.cx.data.DesktopDao(this);
		favouriteDao = new com.cx.data.FavouriteDestDao(this);
		favoritePoiDao = new com.cx.data.FavoritePoiDao(getApplicationContext());
		channelApi = new com.tencent.mm.sdk.channel.a_2(getApplicationContext());
		desktopManager = new org.cache.desktop.DesktopCache(getApplicationContext());
		//获取搜索记录数据
		cityNames = AppUtils.getSearchHistoryItems(searchHistoryDao);
		suggestAdapter = new com.cx.adapters.StringListAdapter(this, cityNames, screenWidth);
		//删除确认弹窗
		exitDialog = new com.cx.widget.ConfirmExitDialog(this, com.brimeto.xyz.R.style.dialog);
		exitDialog.setMessage("确定要删除已经下载的离线数据吗？");
		exitDialog.getCancelIcon().setOnClickListener(cancelClickListener);
		exitDialog.getConfirmIcon().setOnClickListener(confirmClickListener);
		exitDialog.confirmButton.setBackgroundResource(com.brimeto.xyz.R.drawable.button_delete);
		// Back cannot dismiss it, so it closes only through its buttons or closeExitDialog.
		exitDialog.setCancelable(false);
		//设置ContentView
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		// desktopInfo is still null at this point; the grid receives it later through refreshGrid.
		com.cx.widget.ResultsPanel resultPanel = new com.cx.widget.ResultsPanel(this, this,
				screenWidth,
				screenHeight,
				0L,
				0,
				desktopInfo,
				null,
				this,
				Constants.shareMode,
				false);
		searchBar = resultPanel.headerPanel;
		loginLayout = resultPanel.getResultsView();
		com.cx.widget.ResultListView content = loginLayout.getContent();
		// The activity registers itself for page, refresh, init, view-index and item-index
		// callbacks from the pager.
		pager = content.statusOverlay;
		pager.setPageListener(this);
		pager.setRefreshListener(this);
		pager.setInitializer(this);
		pager.setViewIndexListener(this);
		pager.itemIndexListener = this;
		titleView = content.getMessageView();
		progressBar = content.getProgressBar();
		content.setGravity(Gravity.CENTER);
		searchBar.getMenuContainer().setOnClickListener(menuClickListener);
		searchBar.getRightContainer().setOnClickListener(rightClickListener);
		searchInput = searchBar.searchInput;
		clearButton = searchBar.clearButton;
		// A single line with the search IME action lets AddCityEditorActionListener react to the
		// keyboard search key.
		searchInput.setSingleLine();
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		//输入框~
		searchInput.setOnTouchListener(new AddCityTouchListener(this));
		searchInput.setOnEditorActionListener(new AddCityEditorActionListener(this));
		searchInput.setOnFocusChangeListener(new AddCityFocusChangeListener(this));
		searchInput.addTextChangedListener(new AddCityTextWatcher(this));
		loginLayout.getBackgroundView().setOnClickListener(backgroundClickListener);
		loginLayout.getLoginIcon().setOnClickListener(loginIconClickListener); 
		indicator = resultPanel.getIndicator();
		suggestList = resultPanel.listThree;
		recentList = resultPanel.listFour;
		recentList.setOnItemClickListener(recentItemClickListener);
		suggestList.setOnItemClickListener(suggestItemClickListener);
		clearButton.setOnClickListener(clearClickListener);
		setContentView(resultPanel, lp);
		//使用并配置各组件~
		sinaLogin = new com.talvira.SinaLogin(this, this); 
		imageQueue = new com.brimeto.util.ImageTaskQueue();
		loginPrompt = new com.brimeto.util.LoginPromptDialog(this, this, this, sinaLogin, indicator);
		syncManager = new com.brimeto.util.PoiSyncManager(this, favoritePoiDao, loginPrompt, favouriteDao, featureDao, versionDao);
		syncManager.setCallback(this);
		if (!AppUtils.isTimerEnabled(this)) {
			AppUtils.setTimerEnabled(this, true);
		}
		//实例化数据加载handler
		contentLoader = new com.cx.handler.ContentLoadHandler(progressBar, titleView, new AddCityLoadedListener(this), new AddCityUserListener(this));
		new Thread(new AddCityRefreshRunnable(this)).start();
		slidingMenu.d(2);
		FragmentTransaction transactionmenu = getSupportFragmentManager().beginTransaction();
		// Left menu goes into menu_frame, and the right menu into right_menu_fragment below.
		menuFragment = new com.cx.sidebar.WifiDownloadFragment(analytics, slidingMenu);
		transactionmenu.replace(com.brimeto.xyz.R.id.menu_frame, menuFragment);
		transactionmenu.commit();
		slidingMenu.a(new MenuCloseListener(this));
		slidingMenu.b(2);
		slidingMenu.a(com.brimeto.xyz.R.layout.right_fragment);
		mainFragment = new com.cx.sidebar.MainFragment(sinaLogin, this, syncManager, slidingMenu, null, 0L);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(com.brimeto.xyz.R.id.right_menu_fragment, mainFragment);
		transaction.commit();
		// Adapters are attached last, after both lists exist.
		recentAdapter = new com.cx.adapters.StringListAdapter(this, recentNames, screenWidth);
		recentList.setAdapter(recentAdapter);
		suggestList.setAdapter(suggestAdapter);
	}
	
	/**
	 * Releases grid resources whenever the activity leaves the screen.
	 */
	@Override
    protected void onStop() {
        super.onStop();
        if (poiGrid != null) {
            poiGrid.release();
        }
    }

	/**
	 * Marks the restart and reloads content through onHeaderReady, which starts AddCityLoadThread.
	 */
	@Override
   protected void onRestart() {
        super.onRestart();
        restarted = true;
        onHeaderReady();
   }

	@Override
   protected void onResume() { 
    super.onResume();
    // The grid may not exist yet if the first load has not finished.
    if (poiGrid != null) 
         poiGrid.refreshListeners();
   }
	
	/**
	 * Flushes progress on pause: the grid gets the current value, onLoadFinished stores order and
	 * progress for all type 0 cities, and the current transfer's progress is saved.
	 */
	@Override
   protected void onPause() {
    super.onPause();
    long destId = currentDestId;
    updateProgress(progress);
    onLoadFinished();
    saveDownloadProgress(currentDestId, progress);
   }
	
	@Override
   protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registerReceiver call in onCreate.
    unregisterReceiver(downloadReceiver);
    AppSession.getInstance();
    AppSession.removeActivity(this);
    AppUtils.setOnClickEnabled(this, true);
   }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open popup first, otherwise it asks to confirm exit; either way the key
		// is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((popupWindow == null) || (!popupWindow.isShowing()))
           super.showConfirmDialog();
           else popupWindow.dismiss();
           return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Menu opens the popup anchored at the search bar and still passes the key on.
			super.showPopup(searchBar, null, null);
			return super.onKeyDown(keyCode, event);
       }
       else return super.onKeyDown(keyCode, event);
   }
	
	@Override
   public final void onCreate2() {
		// Reports a failure only while fromDownload is false and then sets it true, so repeated
		// calls do nothing while it stays true.
		if (!fromDownload) {
			android.support.v4.a.a_2.clickDownload(analytics, "download_fail", "home", android.support.v4.a.a_2.getDestinationName(currentCountry));
			showMessage("下载失败，请重新下载");
			fromDownload = true;
			//更新状态
			if (currentCountry != null) {
				// Marks the failed city paused (2) in the grid and in both DAOs.
				currentCountry.status = 2;
				poiGrid.updatePoi(2, currentCountry);
				desktopDao.updateDownloaded(currentCountry.id, currentCountry.status, 0);
				// Updates the existing download row or inserts one, so a row exists afterward.
				if (downloadDao.getDownload(currentCountry.id) != null) {
					//更新DB
					downloadDao.setDownloaded(currentCountry.id, currentCountry.status);
				} else {
					downloadDao.insertDownload(currentCountry);
				}
			}
			// Stops the transfer and saves its progress before the next queued entry starts.
			onSearchFinished();
			startNextDownload();
		}
	}

	@Override
	public final void onSearchFinished() {
		// Resets unzip counters, cancels any DownloadHelper transfer, stops the URL transfer and
		// saves progress. updateUrl itself keeps its value.
		unzipCounter = 0;
		com.flurry.android.common.DownloadHelper.cancel();
        if (!HtmlTextUtils.isBlank(updateUrl)) {
        	downloadBinder.stopDownload(updateUrl);
        }
        saveDownloadProgress(currentDestId, progress);
        unzipAllProgress = 0;
	}

	@Override
	public final void onInt(int position) {
		// 切换城市下载状态：1下载中 2暂停 3等待
		com.brimeto.util.CountryInfo selectedCity = cities.get(position);
		int state = selectedCity.status;
        switch (state) {
            // A new city waits with status 3 if a transfer is active, otherwise it starts. It is
            // queued in both cases.
            case 0:
                if (MapFileUtils.containsActive(activeDownloads)) {
                    selectedCity.status = 3;
                    mapFileUtils.addItem(selectedCity);
                } else {
                    selectedCity.status = 1;
                    mapFileUtils.addItem(selectedCity);
                    startCityDownload(selectedCity);
                }
                break;
            case 1:
                // Pausing assumes the city is already in activeDownloads.
                MapFileUtils.findItemById(activeDownloads, selectedCity.id).status = 2;
                selectedCity.status = 2;
                android.support.v4.a.a_2.clickDownload(analytics, "pause_download", "home", android.support.v4.a.a_2.getDestinationName(selectedCity));
                onSearchFinished();
                // Records 2 for currentDestId, not the tapped id, and lets startNextDownload
                // promote another entry.
                onDownloadStateChanged(currentDestId, 2);
                break;
            // Resume follows the same rule as case 0, using the existing queue entry.
            case 2:
                com.brimeto.util.CountryInfo cityInfo = MapFileUtils.findItemById(activeDownloads, selectedCity.id);
                if (MapFileUtils.containsActive(activeDownloads)) {
                    cityInfo.status = 3;
                    selectedCity.status = 3;
                } else {
                    android.support.v4.a.a_2.clickDownload(analytics, "continue_download", "home", android.support.v4.a.a_2.getDestinationName(selectedCity));
                    cityInfo.status = 1;
                    selectedCity.status = 1;
                    startCityDownload(selectedCity);
                }
                break;
            // A waiting city is paused without touching the running transfer.
            case 3: 
                MapFileUtils.findItemById(activeDownloads, selectedCity.id).status = 2;
                selectedCity.status = 2;
                android.support.v4.a.a_2.clickDownload(analytics, "pause_download", "home", android.support.v4.a.a_2.getDestinationName(selectedCity));
                break;
            case 5:
                android.support.v4.a.a_2.clickDownload(analytics, "update_destination", "home", android.support.v4.a.a_2.getDestinationName(selectedCity));
                // Progress counters are reset before the city is queued or restarted.
                unzipAllProgress = 0;
                progress = 0;
                cityInfo = MapFileUtils.findItemById(activeDownloads, selectedCity.id);
                if (MapFileUtils.containsActive(activeDownloads)) {
                	cityInfo.status = 3;
                    selectedCity.status = 3;
                } else {
                	cityInfo.status = 1;
                    selectedCity.status = 1;
                    startCityDownload(selectedCity);
                }
                break;
            // Same flow as case 5.
            case 6:
                unzipAllProgress = 0;
                progress = 0;
                android.support.v4.a.a_2.clickDownload(analytics, "update_destination", "home", android.support.v4.a.a_2.getDestinationName(selectedCity));
                cityInfo = MapFileUtils.findItemById(activeDownloads, selectedCity.id);
                if (MapFileUtils.containsActive(activeDownloads)) {
                	cityInfo.status = 3;
                    selectedCity.status = 3;
                } else {
                	cityInfo.status = 1;
                    selectedCity.status = 1;
                    startCityDownload(selectedCity);
                }
                break;
            // Same flow as case 5.
            case 7:
                android.support.v4.a.a_2.clickDownload(analytics, "update_destination", "home", android.support.v4.a.a_2.getDestinationName(selectedCity));
                unzipAllProgress = 0;
                progress = 0;
                cityInfo = MapFileUtils.findItemById(activeDownloads, selectedCity.id);
                if (MapFileUtils.containsActive(activeDownloads)) {
                	cityInfo.status = 3;
                    selectedCity.status = 3;
                } else {
                	cityInfo.status = 1;
                    selectedCity.status = 1;
                    startCityDownload(selectedCity);
                }
                break;
            default:
                break;
        }
        // Runs for every case, including default, so the stored progress of the tapped city is
        // reset to 0.
        refreshCity(selectedCity);
	}
	
	private void updateDownloadState(int status) {
        // Locks on the interned literal "data_lock", shared with startNextDownload. Requires
        // currentCountry to be non-null.
        synchronized ("data_lock") { 
            currentCountry.status = status;
            desktopDao.updateDownloaded(currentDestId, currentCountry.status, 0);
            downloadDao.setDownloaded(currentDestId, currentCountry.status);
            poiGrid.updatePoi(currentCountry.status, currentCountry);
            if (MapFileUtils.findItemById(activeDownloads, currentDestId) != null) {
                // Keeps the queue copy in step when it is a separate object from currentCountry.
                MapFileUtils.findItemById(activeDownloads, currentDestId).status = status;
            }
        }
    }
	
	/**
	 * destId is not read; the change applies to currentCountry, and nothing happens, not even a
	 * queue advance, while it is null.
	 */
	private void onDownloadStateChanged(long destId, int state) {
        if (currentCountry != null) {
        	// State 4 is logged as a completed download.
        	if (state == 4) {
        		android.support.v4.a.a_2.clickDownload(analytics, "complete_download", "home", android.support.v4.a.a_2.getDestinationName(currentCountry));
            }
        	updateDownloadState(state);
            poiGrid.relayout();
            startNextDownload();
        }
    }
	
	final void startNextDownload() {
		 synchronized ("data_lock") { 
	            // Takes whichever entry MapFileUtils.findFirstState returns; when it returns null
	            // the queue stops.
	            com.brimeto.util.CountryInfo cityState = MapFileUtils.findFirstState(activeDownloads);
	            if (cityState != null) {
	            	cityState.status = 1;
	                // The matching grid entry is updated too, because queue and grid objects are
	                // set separately.
	                com.brimeto.util.CountryInfo country = findCity(cityState.id);
	                if (!AppUtils.isEmptyObject(country)) country.status = 1;
	                //网格更新状态~
                    poiGrid.relayout();
                    //更新下载数据~
                    downloadDao.setDownloaded(cityState.id, cityState.status);
                    desktopDao.updateDownloaded(cityState.id, cityState.status, 0);
	                //统计下载行为
	                android.support.v4.a.a_2.clickDownload(analytics, "continue_download", "home", android.support.v4.a.a_2.getDestinationName(cityState));
	                //开始线程下载
	                startCityDownload(cityState);
	            }
	        }
	}
	
	/**
	 * Linear search over type 0 entries; returns null when none matches, e.g. an id that only a
	 * type 1 entry carries.
	 */
	private com.brimeto.util.CountryInfo findCity(long destinationId) {
        com.brimeto.util.CountryInfo city = null;
        for (com.brimeto.util.CountryInfo tempCity : cities) {
            if ((destinationId == tempCity.id) && (tempCity.type == 0)) {
            	city = tempCity;
            	break;
            }
        }
        return city;
    }
	
	/**
	 * Writes the same value to both DAOs so the grid and the download record agree.
	 */
	private void saveDownloadProgress(long destId, long progressAmount) {
        downloadDao.setDownloadProgress(destId, progressAmount);
        desktopDao.updateDownloadProgress(destId, progressAmount, 0);
    }
	
	/**
	 * Progress of the current transfer, loaded from the queued entry in startCityDownload.
	 */
	long progress;// 下载进行量
	boolean fromDownload = false;
	/**
	 * Persists the status and always resets the desktop progress to 0. downloadDao is written only
	 * when a row already exists.
	 */
	private void refreshCity(com.brimeto.util.CountryInfo newCity) {
		if (!AppUtils.isEmptyObject(newCity)) {
            poiGrid.updatePoi(newCity.status, newCity);
            desktopDao.updateDownloaded(newCity.id, newCity.status, 0);
            desktopDao.updateDownloadProgress(newCity.id, 0L, 0);
            if (!AppUtils.isEmptyObject(downloadDao.getDownload(newCity.id))) {
                downloadDao.setDownloaded(newCity.id, newCity.status);
                downloadDao.setDownloadProgress(newCity.id, 0L);
            }
        }
    }
	
	private void startCityDownload(com.brimeto.util.CountryInfo selectedCity) {
        // Does nothing unless the city is already queued, which is why callers add it to
        // activeDownloads first.
        com.brimeto.util.CountryInfo country = MapFileUtils.findById(activeDownloads, selectedCity.id);
        if (country != null) {
        	unzipAllProgress = 0;
            currentDestId = country.id;
            currentCountry = country;
            // Resumes from the progress stored on the queue entry.
            progress = currentCountry.progress;
            // Without data permission the entry is marked paused and the next one is tried, which
            // calls back into this method.
            if (!AppUtils.isDataAllowed(this)) {
                long id = currentDestId;
                updateDownloadState(2);
                startNextDownload();
            } else if (country.downloadType == 5) {
            	com.flurry.android.common.DownloadHelper.download(country, this, handler, this);
            } else if (country.downloadType == 6) {
            	updateUrl = MapFileUtils.getPrefixedZipPath(currentDestId);
            	downloadBinder.startDownload(updateUrl);
            } else {
            	updateUrl = MapFileUtils.getZipPath(currentDestId);
            	downloadBinder.startDownload(updateUrl);
            }
        }
    }
	
	/**
	 * 更新进度
	 * @param progress
	 */
	private void updateProgress(long progress) {
        // The grid is updated even without a currentCountry; the cast to int truncates the long.
        if (poiGrid != null) 
        	poiGrid.updatePoiCount(currentDestId, (int) progress);

        // Keeps the maximum seen, so a smaller late value never lowers the stored progress.
        if ((currentCountry != null) && (progress >= currentCountry.progress)) {
        	currentCountry.progress = progress;
        }
    }
	
	@Override
	public final void onLoadFinished() {
		// Stores 1-based grid positions: with a type 1 entry at index 0 and a city at index 1, the
		// city gets sequence 2. Entries of other types still count in the index.
		if (desktopDao != null) {
			int citySize = cities.size();
			for (int index = 0; index < citySize; ++index) {
				com.brimeto.util.CountryInfo city = cities.get(index);
				if (city.type == 0) {
					desktopDao.updateSequence(city.id, index + 1, 0);
					desktopDao.updateDownloadProgress(city.id, city.progress, 0);
				}
			}
		}
	}
	
	/**
	 * 显示背景
	 */
	public final void showBackground() {
		loginLayout.getBackgroundView().setVisibility(View.VISIBLE);
	}

	@Override
	public final void onResult(com.brimeto.util.ShareAuth auth) {
		// Only with a network and a non-null auth: the right menu switches to its logged-in state
		// and the login runs on a separate thread.
		if (AppUtils.isNetworkAvailable(getApplicationContext()) && auth != null) {
			mainFragment.showLogoutState();
			new Thread(new AddCityLoginRunnable(this, auth)).start();
		}
	}

	com.cx.widget.ConfirmExitDialog exitDialog;
	private com.brimeto.util.LoginPromptDialog loginPrompt;
	com.cx.data.SearchHistoryDao searchHistoryDao;
	com.cx.data.FavoriteFeatureDao featureDao;
	com.cx.data.FavoritePoiDao favoritePoiDao;
	com.brimeto.util.PoiSyncManager syncManager;
	MapFileUtils mapFileUtils;
	/**
	 * Total unzip step count, set by handleProgress and onItemDeselected.
	 */
	int unzipAllProgress;
	/**
	 * Number of unzip steps reported through onItemSelected.
	 */
	private int unzipCounter;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result to the Weibo auth object, then builds a token from the access_token
		// and expires_in extras.
		if (resultCode == RESULT_OK) {
			sinaLogin.getWeiboAuth().a(requestCode, resultCode, data);
			String accessToken = data.getStringExtra("access_token");
			String expiresIn = data.getStringExtra("expires_in");
			String userName = data.getStringExtra("uid");
			com.weibo.sdk.android.a_2 token = new com.weibo.sdk.android.a_2(accessToken, expiresIn);
			// A valid token is kept, wrapped in ShareAuth for onResult, and what 1 is sent to
			// handler.
			if (token.isSessionValid()) {
				android.support.v4.a.a_2.keepAccessToken(this, token, userName);
				com.brimeto.util.ShareAuth auth = new com.brimeto.util.ShareAuth();
				auth.weiboToken = token;
				auth.userName = userName;
				onResult(auth);
				Message finishMsg = handler.obtainMessage();
				finishMsg.what = 1;
				handler.sendMessage(finishMsg);
			}
		}
	}
	
	@Override
	public final void cancelUpdates(Timer timer) {
		super.cancelUpdates(timer);
	}

	@SuppressLint("NewApi") 
	@Override
	public final void onItemClick(int position) {
		CityCardView view = poiGrid.getItems().get(position);
		// Taps are ignored while busy or while the card title is scaled, as it is in the mode
		// entered by onViewEvent.
		if ((view == null || view.getTitleContainer().getScaleX() == 1.0f) && !busy) {
			com.brimeto.util.CountryInfo country = cities.get(position);
			if (country != null) {
				// Type 3 opens CountryListActivity; any other type opens GoalActivity with the
				// Chinese name, or the English name when that is empty.
				if (country.type == 3) {
					new com.brimeto.util.ActivityNavigator(this, CountryListActivity.class, this).start();
				} else {
					String countryName = country.poiNameChs;
					if (countryName == null || countryName.equals("")) {
						countryName = country.poiNameEng;
					}
					//统计
					android.support.v4.a.a_2.clickDestination(analytics,
							"click_destination",
							"home",
							countryName,
							"\u9996\u9875");
					//启动一个Activity
					new com.brimeto.util.ActivityNavigator(this, GoalActivity.class, this).startGoal(
							country.id, 
							countryName);
				}
			}
		}
	}
	
	/**
	 * 执行搜索并记录搜索历史
	 */
	final void performSearch(String text, View view) {
		// Clears the field, hides the lists and the keyboard before handling the text.
		clearSearch(view);
		// The "清除搜索记录" row acts as a command that clears history instead of searching.
		if (text.equals("清除搜索记录")) {
			searchHistoryDao.clearRecords();
		} else {
			if (!searchHistoryDao.containsRecord(text)) {
				searchHistoryDao.addRecord(text);
			} else {
				// An existing record is removed and added again, so the text is stored only once.
				searchHistoryDao.removeRecord(text);
				searchHistoryDao.addRecord(text);
			}
			// Country id 0L is passed with the keyword.
			new com.brimeto.util.ActivityNavigator(this, SearchDataActivity.class, this).startWithKeyAndCountry(text, 0L);
		}
	}

	@Override
    public final void onFinish() {
		// Opens FeatureActivity and reloads desktopInfo from the cache.
		android.support.v4.a.a_2.setTagEvent(analytics, "click_discover", null);
		new com.brimeto.util.ActivityNavigator(this, FeatureActivity.class, this).start();
		desktopInfo = desktopManager.get();
	}

	@Override
	public final void onRefresh() {
		if (poiGrid != null && cities != null) {
			cities.size();
			// Updates the page window around currentPage with a span of 3.
			updatePageWindow(currentPage, imageQueue, poiGrid, 3);
		}
	}

	@Override
	public final void onPageSelected(int position) {
		// Reaching page 0 cancels pending image tasks.
		if (position == 0)
			imageQueue.cancelAll();
	}

	@Override
	public final void onPageScrolled(int position) {
		currentPage = position;
		trackPageRoll(position, 3, "首页");
	}

	@Override
	public final void onItemSelected(int what) {
		// Each call counts one unzip step; computeScale turns the count and total into a floor for
		// progress.
		synchronized (syncLock) {
            unzipCounter++;
            Constants.retryCount = 0;

            int start = MapFileUtils.computeScale(unzipCounter, unzipAllProgress);
            // A message goes out only when progress rises: what 3 once the count equals the total,
            // otherwise the caller's what only if it is 1.
            if (progress < start) {
                progress = start;
                Message msg = handler.obtainMessage();
                if (unzipCounter == unzipAllProgress) {//解压完成
                    msg.what = 3;
                    handler.sendMessage(msg);
                } else { 
                	if (what == 1) {
                        msg.what = what;
                        handler.sendMessage(msg);
                    }
                }
            }
        }
	}

	@Override
	public final void onItemDeselected(int what) {
		// Starts a new unzip with what as the total: after what=10, the tenth onItemSelected call
		// can send message 3.
		progress = 0;
		unzipCounter = 0;
		unzipAllProgress = what;
	}
	
	@Override
	public final void onHeaderReady() {
		// Also triggered from onRestart.
		new AddCityLoadThread(this).start();
	}

	@Override
	@SuppressLint("NewApi") 
	public final void onViewEvent(int position, View clickedView) {
    	// For positions isOfflineTypeAllowed rejects, menu toggling in onShow and onHide is turned
    	// off until init.
    	if (!AppUtils.isOfflineTypeAllowed(position, true)) {
    		scrollEnabled = false;
    	}
    	HashMap<Integer, CityCardView> cityCardViewMap = poiGrid.getItems();
    	Iterator<Integer> iterator = cityCardViewMap.keySet().iterator();
    	// Applies only when the pressed card is a city; every card's long-press view is hidden and
    	// the header shown.
    	if (((CityCardView) clickedView).getItem().type == 0) {
    		while (iterator.hasNext()) {
    			int index = iterator.next();
    			CityCardView cityCardView = cityCardViewMap.get(index);
    			com.brimeto.util.CountryInfo country = cityCardView.getItem();
        		if (cityCardView != null) {
        			cityCardView.hideLongPressView();
        			poiGrid.setHeaderVisible(true);
        			//如果类型为城市
        			if (country.type == 0) {
        				// Titles are set to 0.8334 and animated from 1.2 to 1.0 of that, so they
        				// shrink visually from about 1.0 (0.8334 × 1.2) to 0.8334.
        				cityCardView.getTitleContainer().setScaleX(0.8334f);
        				cityCardView.getTitleContainer().setScaleY(0.8334f);
        				final ScaleAnimation heightAnimation2 = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        				if (index == position) {
        					// Records the animation of the pressed position for later comparison.
        					animationTag = heightAnimation2.toString();
        				}
        				heightAnimation2.setDuration(1000);
        				heightAnimation2.setAnimationListener(new AddCityAnimationStartListener(this, cityCardView, position));
        				cityCardView.getTitleContainer().startAnimation(heightAnimation2);
        			}
        		}
    		}
    	}
    }
	
	@Override
	public final void onSelect(int position) {
		com.brimeto.util.CountryInfo country = cities.get(position);
		if ((poiGrid != null) && (country != null)) {
			// Remembers the city and index that the delete confirmation will act on.
			selectedCityId = country.id;
			selectedIndex = position;
			exitDialog.show();
			indicator.setVisibility(View.VISIBLE);
		}
	}
	
	String animationTag;
	
	@Override
	@SuppressLint("NewApi") 
    public final void init() {
    	scrollEnabled = true;
    	HashMap<Integer, CityCardView> viewMap = poiGrid.getItems();
    	for (Integer key : viewMap.keySet()) {
    		CityCardView view = viewMap.get(key.intValue());
    		com.brimeto.util.CountryInfo country = view.getItem();
    		if (view != null) {
    			view.showLongPressView();
    			poiGrid.setHeaderVisible(false);
    			// Only titles still shrunk are reset to 1 and animated from 0.8334 to 1.0.
    			if ((country.type == 0) && (view.getTitleContainer().getScaleX() != 1.0f)) {
	    			view.getTitleContainer().setScaleX(1f);
					view.getTitleContainer().setScaleY(1f);
					final ScaleAnimation heightAnimation = new ScaleAnimation(0.8334f, 1.0f, 0.8334f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
					heightAnimation.setDuration(1000);
					heightAnimation.setAnimationListener(new AddCityFadeAnimationListener(this, view));
					view.getTitleContainer().startAnimation(heightAnimation); 
				}
    		}
    	}
    }
	
	@Override
	public final void onViewAt(int position, View view) {
		// Scrolls the pager to the card only when the grid holds a view at that position.
		CityCardView clickedView = poiGrid.getItems().get(position);
        if (clickedView != null) {
        	clickedView.getItem();
        	pager.scrollToItem(position);
        }
	}

	@Override
	public final void onIndexChanged(int position) {
    	com.brimeto.util.CountryInfo country = cities.get(position);
    	// Type 1 opens HotCityListActivity and type 2 opens BrowseRecodeActivity; other types do
    	// nothing.
    	if (country.type == 1) {
            new com.brimeto.util.ActivityNavigator(this, HotCityListActivity.class, this).launch();
    	}
    	if (country.type == 2) {
            new com.brimeto.util.ActivityNavigator(this, BrowseRecodeActivity.class, this).launch();
    	}
	}
	
	@Override
	public final void onBind() {
		
	}

	@Override
	public final void onUnbind() {
		
	}

	@Override
	public final void onLeave() {
		
	}

	@Override
	public final void openCell(Cell cell, Class<?> nextActivity) {
		// The cell is not read; only the target activity class is used.
		new com.brimeto.util.ActivityNavigator(this, nextActivity, this)
        .launch();
	}

	@Override
    public final void onShow() {
  	  // Menu toggling happens only while scrollEnabled is true.
  	  if (scrollEnabled) {
  		   if (!slidingMenu.g()) 
  			   slidingMenu.d();
  	  }  
    }
	
	@Override
    public final void onHide() {
  	  if (scrollEnabled) {
  		   if (!slidingMenu.g()) 
  			   slidingMenu.e(); 
  	  }  
    }

	/**
	 * False from onViewEvent, for positions isOfflineTypeAllowed rejects, until init.
	 */
	private boolean scrollEnabled = true;
	
	private View.OnClickListener menuClickListener = new AddCityPanelClickListener(this);
	private View.OnClickListener rightClickListener = new AddCityClickListener(this);
	private View.OnClickListener backgroundClickListener = new AddCityViewClickListener(this);
	private View.OnClickListener loginIconClickListener = new AddCityClickListener3(this);
	/**
	 * Lock for the unzip step counting in onItemSelected.
	 */
	private String syncLock = "";
	
	com.cx.adapters.StringListAdapter recentAdapter;
	com.cx.adapters.StringListAdapter suggestAdapter;
	com.cx.widget.SearchBar searchBar;
	com.cx.widget.LoginLayout loginLayout;
	com.cx.widget.PagerView pager;
	ImageView indicator;
	EditText searchInput;
	ImageView clearButton;
	InputMethodManager inputMethodManager;
    @SuppressLint("HandlerLeak")
	com.cx.handler.ContentLoadHandler contentLoader;
	long loadDelay;
    com.cx.sidebar.MainFragment mainFragment;
    Handler searchHandler = new AddCitySearchHandler(this);
    /**
     * Set by onSelect for the delete confirmation.
     */
    long selectedCityId;
    com.talvira.SinaLogin sinaLogin;

	/**
	 * Resets the search UI; view must be attached so that its window token can close the keyboard.
	 */
	public final void clearSearch(View view) {
		searchInput.setText("");
		searchInput.setCursorVisible(false);
		android.support.v4.a.a_2.hideDeleteIcon(searchBar);
		loginLayout.getBackgroundView().setVisibility(View.GONE);
		recentList.setVisibility(View.GONE);
		suggestList.setVisibility(View.GONE);
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public final void startSearch() {
		String searchKey = searchInput.getText().toString();
		// Non-blank text is searched on AddCitySearchThread; blank text only hides the recent
		// list.
		if (!HtmlTextUtils.isBlank(searchKey)) {
			AddCitySearchThread searchThread = new AddCitySearchThread(this, searchKey);
			searchThread.start();
		} else {
			recentList.setVisibility(View.GONE);
		}
	}
	
    private ProgressBar progressBar;// 进度条
    private TextView titleView;// 标题控制
    com.brimeto.util.ImageTaskQueue imageQueue;
    /**
     * Set by onRestart and cleared by resetRestarted.
     */
    boolean restarted;
	
	private View.OnClickListener cancelClickListener = new AddCityConfirmClickListener(this);
	private View.OnClickListener confirmClickListener = new AddCitySaveClickListener(this);
	private AdapterView.OnItemClickListener recentItemClickListener = new AddCityCityItemClickListener(this);
	private AdapterView.OnItemClickListener suggestItemClickListener = new AddCityHistoryItemClickListener(this);
	private View.OnClickListener clearClickListener = new AddCityClearClickListener(this);
	ListView recentList;
    ListView suggestList;
    /**
     * Queue entry of the transfer in progress, set by startCityDownload and read by the failure
     * and state handlers.
     */
    private com.brimeto.util.CountryInfo currentCountry;
    
    @SuppressLint("HandlerLeak")
	private Handler handler = new AddCityHandler(this);
}
