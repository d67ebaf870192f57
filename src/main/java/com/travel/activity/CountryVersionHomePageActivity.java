/*
 * Runs a home screen that shows a grid of destination cells, a search header with history and
 * suggestions, and two sliding menu fragments, and it runs a queue of offline data downloads.
 * Desktop info is loaded off the main thread, either from the server or from desktopCache, and
 * then refreshDesktop builds cellAdapter from the cells that splitCells produced. Downloads use
 * the shared downloadCells list, and startDownload, resumeNextDownload and the broadcast callbacks
 * move one current cell at a time. Status and progress are written both to desktopDao and to
 * progressDb. The download methods dereference cellAdapter, so they need refreshDesktop to have
 * run first.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.a.a_2;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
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

import com.talvira.SinaLogin;
import com.cx.adapters.StringListAdapter;
import com.cx.callback.Initializer;
import com.cx.callback.IndexListener;
import com.cx.callback.IntListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.Lifecycle;
import com.cx.callback.CellNavigator;
import com.cx.callback.FinishListener;
import com.cx.callback.GenericListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewIndexListener;
import com.cx.callback.ViewListener;
import com.cx.callback.VisibilityListener;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;
import com.cx.data.FavouriteDestDao;
import com.cx.data.FavoriteFeatureDao;
import com.cx.data.FavoritePoiDao;
import com.cx.data.SearchHistoryDao;
import com.cx.data.UserFavoriteVersionDao;
import com.cx.desktop.DesktopGridAdapter;
import com.cx.handler.ContentLoadHandler;
import com.cx.api.ServerApi;
import com.cx.offlinemap.MapFileUtils;
import com.cx.sidebar.MainFragment;
import com.cx.sidebar.WifiDownloadFragment;
import com.cx.widget.CityCardView;
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.flurry.android.common.DownloadHelper;
import com.zenvifen.base.net.download.DownLoadService;
import com.zenvifen.base.net.download.DownloadBinder;
import com.zenvifen.base.net.download.DownloadDatabase;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.PoiType;
import com.brimeto.online.shared.User;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.LoginPromptDialog;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ResultCallback;
import com.brimeto.util.ShareAuth;
import com.brimeto.xyz.R;

import org.cache.desktop.DesktopCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Timer;

/**
 * The activity implements many callback interfaces and passes itself as each of those listeners to
 * the adapter, pager, panel and login helpers built in onCreate.
 */
@SuppressLint("HandlerLeak")
public class CountryVersionHomePageActivity extends BaseActivity implements OnItemIndexListener, RefreshListener, IndexListener, VisibilityListener, Lifecycle, ItemClickListener, Initializer, SelectionHandler, IntListener, ViewIndexListener, CellNavigator, FinishListener, ViewListener, PageListener, GenericListener, ResultCallback{

    /**
     * Cleared in onViewEvent when the offline type check fails and set again in init; onShow and
     * onHide act only while it is true.
     */
    private boolean             showAnimations          = true;

    /**
     * Grid items in display order, rebuilt by splitCells; the positions given to onInt, onSelect,
     * onIndexChanged and onItemClick index this list directly.
     */
    List<CountryInfo>           cells                   = new ArrayList<CountryInfo>();

    /**
     * Download queue, also handed to mapFileUtils in onCreate; entries are found by id, and status
     * changes are mirrored between these entries and the matching grid cells.
     */
    LinkedList<CountryInfo>     downloadCells           = new LinkedList<CountryInfo>();

	/**
	 * While true, onItemClick ignores taps.
	 */
	boolean                     isScrolling             = false;

    private Fragment            menuFragment;
    
    /**
     * The two names that splitCells folds into one combined cell; the order matters because the
     * first becomes combined.first.
     */
    String[]                    tabNames                = { "游记", "视频" };
    
    /**
     * Items from the last splitCells call whose poiNameChs equals one of tabNames.
     */
    List<CountryInfo>           matchedCells            = new ArrayList<CountryInfo>();
    
    // download
    DownloadBinder              downloadBinder;

    /**
     * Registered in onCreate for the download broadcast actions and unregistered in onDestroy.
     */
    private DownloadReceiver    downloadReceiver;

    /**
     * Bound through the application context in onCreate.
     */
    private DownloadServiceConnection downloadServiceConnection;

    private int                 downloadStatus          = 0;

    boolean                     firstLoad               = true;

    /**
     * Set from the "isDownload" extra; onCreate2 handles a failure only while this is false and
     * then sets it to true.
     */
    boolean                     downloadFailed          = false;

    /**
     * Total unzip step count, taken from a broadcast or from onItemDeselected; it is reset to 0
     * when a download starts or is stopped, and onItemSelected compares unzipCount with it.
     */
    int                         unzipAllProgress;

    /**
     * Progress of the current download; startDownload seeds it from the queued cell,
     * onItemSelected only raises it, and it is saved in onPause and onSearchFinished.
     */
    long                        downloadedBytes;
    long                        refreshDelay;

    /**
     * Unzip steps seen so far; incremented under lock in onItemSelected and reset in
     * onSearchFinished and onItemDeselected.
     */
    private int                 unzipCount;

    /**
     * Read from the launching intent; startContentDownload uses it to find the grid cell to
     * download.
     */
    long                        contentId;

    /**
     * Id of the cell last passed to startDownload, used as the key for every progress and status
     * save.
     */
    long                        currentId;

    /**
     * Backing list of historyAdapter, which onCreate sets on searchListView.
     */
    List<String>                historyKeywords         = new ArrayList<String>();

    /**
     * Entry from downloadCells, not from cells, chosen by startDownload; status writes in
     * saveDownloadStatus and onCreate2 go to it.
     */
    private CountryInfo         currentCell;

    /**
     * Server copy or cached copy chosen in loadDesktopInfo; it stays null until that runs.
     */
    DesktopInfo                 desktopInfo;

    DesktopDao                  desktopDao;

    /**
     * String form of the animation started on the pressed card in onViewEvent.
     */
    String                      lastAnimationText;

    FavoritePoiDao              favoritePoiDao;
    
    com.tencent.mm.sdk.channel.a_2 poiChannel;
    
    FavouriteDestDao            favouriteDao;
    
    FavoriteFeatureDao          featureDao;
    
    private LoginPromptDialog   loginPromptDialog;
    
    UserFavoriteVersionDao      favoriteVersionDao;
    
    PoiSyncManager              poiSyncManager;

    /**
     * Holds the last saved DesktopInfo; loadDesktopInfo compares its versions with the server's,
     * and reloadDesktopInfo reads it back.
     */
    DesktopCache                desktopCache;
    
    private ProgressBar         progressBar;
    
    private TextView            titleView;
    
    @SuppressLint("HandlerLeak")
    ContentLoadHandler          contentLoader;

    /**
     * Image work shared with cellAdapter and onRefresh; onPageSelected cancels it on page 0.
     */
    ImageTaskQueue              imageQueue;

    SearchBar                   searchBar;

    LoginLayout                 loginLayout;

    /**
     * Status overlay of the result list; onCreate registers this activity as its page, refresh,
     * initializer and index listener.
     */
    PagerView                   pagerView;

    /**
     * The search bar's clear button; clicks go to clearSearchListener.
     */
    ImageView                   logoView;

    EditText                    searchEdit;

    InputMethodManager          inputMethodManager;

    /**
     * Null until the first refreshDesktop, which creates it once and reuses it after that.
     */
    DesktopGridAdapter          cellAdapter;

    /**
     * Wraps the same downloadCells list; its addItem is called when a cell has no entry in
     * downloadCells yet.
     */
    MapFileUtils                mapFileUtils;

    /**
     * Shows searchHistoryItems and is set on downloadListView in onCreate.
     */
    StringListAdapter           searchAdapter;

    /**
     * Shows historyKeywords and is set on searchListView in onCreate.
     */
    StringListAdapter           historyAdapter;

    /**
     * The panel's third list; it shows search history and sends clicks to
     * historyItemClickListener.
     */
    ListView                    downloadListView;

    /**
     * The panel's fourth list; searchKeyword hides it when the query is blank.
     */
    ListView                    searchListView;

    /**
     * Its Weibo auth object receives activity results in onActivityResult.
     */
    SinaLogin                   ssoHandler;

    User                        user;

    /**
     * Set in onRestart before the reload thread starts.
     */
    boolean                     restarted;


    /**
     * Casts the item to CountryInfo, so any other type throws ClassCastException, and then opens
     * it as if the grid cell had been tapped.
     */
    @Override
	public final void onItem(Object item) {
		CountryInfo cell = (CountryInfo) item;
		openCell(cell);
	}

    /**
     * Hides the login layout's background view, which showSearchPanel shows.
     */
    void hideOverlays() {
        loginLayout.getBackgroundView().setVisibility(View.GONE);
        loginLayout.getBackgroundView().setVisibility(View.GONE);
    }

    /**
     * Closes the delete confirmation that onSelect opened and hides the indicator image shown with
     * it.
     */
    void dismissConfirmDialog() {
        confirmDialog.dismiss();
        listContainer.setVisibility(View.GONE);
    }

    /**
     * Applies a progress broadcast to the current download. With downloading false, the unzip
     * extras replace the download extra and unzipAllProgress is refreshed. When data use is not
     * allowed, the download is stopped and marked 2 first, but the intent is still processed
     * afterwards.
     */
    void onDownloadProgress(Intent intent, boolean downloading) {
        if (!AppUtils.isDataAllowed(this)) {
            onSearchFinished();
            updateDownloadStatus(currentId, 2);
        }
        String url = intent.getStringExtra("update_url");
        int progress = intent.getIntExtra("now_progress", -1);
        if (!downloading) {
            unzipAllProgress = intent.getIntExtra("unzip_all_progress", -1);
            progress = intent.getIntExtra("unzip_progress", -1);
        }
        // Broadcasts for any URL other than the active updateUrl are ignored.
        if (url.equals(updateUrl)) {
            int scaled = MapFileUtils.computeOffset(progress, unzipAllProgress, downloading);
            // A zero result keeps the previous value, so the shown progress does not fall back to
            // empty.
            if (scaled != 0) {
                downloadedBytes = scaled;
            }
            updateProgress(downloadedBytes);
        }
    }

    /**
     * Runs off the main thread and calls the server directly. The cached desktop is reused when
     * the fetch failed or both version numbers match the server's. In that case POI types are
     * fetched only if the local table is empty. On any mismatch, or when no desktop is cached, the
     * cache is replaced and the POI types are always fetched again. A null or empty type list from
     * the server leaves the channel cleared.
     */
    void loadDesktopInfo(Message message, ServerApi api) {
        // A null result is treated below as a failed fetch.
        desktopInfo = api.getDesktopInfoByName(3921L, "799327577");
        List<PoiType> poiTypes = com.tencent.mm.sdk.channel.a_2.a();
        DesktopInfo cachedInfo = desktopCache.get();
        // The cached desktop is kept when the fetch failed, or while both of its versions match the
        // server's
        if (desktopInfo == null || cachedInfo != null && desktopInfo.typeDefineVersion == cachedInfo.typeDefineVersion
                && desktopInfo.desktopImageVersion == cachedInfo.desktopImageVersion) {
            // If the fetch failed and nothing is cached, desktopInfo stays null.
            desktopInfo = cachedInfo;
            if (poiTypes == null || poiTypes.size() <= 0) {
                poiChannel.b();
                List<PoiType> freshTypes = api.getPoiTypes();
                if (freshTypes != null && freshTypes.size() > 0) {
                    poiChannel.a(freshTypes);
                }
            }
        } else {
            // The cache is cleared before saving, so it holds only the new server copy.
            desktopCache.clear();
            desktopCache.save(desktopInfo);
            poiChannel.b();
            List<PoiType> freshTypes = api.getPoiTypes();
            if (freshTypes != null && freshTypes.size() > 0) {
                poiChannel.a(freshTypes);
            }
        }
    }

    /**
     * Does nothing unless ready is true and contentId matches a type 0 grid cell. If another
     * download is active, the cell gets status 3 and is queued; otherwise it gets status 1 and
     * starts. An existing queue entry with the same id gets the same status instead of a new
     * entry. persistCell then writes the grid cell and resets its stored progress to 0.
     */
    void startContentDownload(boolean ready) {
        if (ready) {
            CountryInfo cell = findCellById(contentId);
            if (!AppUtils.isEmptyObject(cell)) {
                if (MapFileUtils.containsActive(downloadCells)) {
                    cell.status = 3;
                    CountryInfo queuedCell = MapFileUtils.findItemById(downloadCells, contentId);
                    if (AppUtils.isEmptyObject(queuedCell)) {
                        mapFileUtils.addItem(cell);
                    } else {
                        queuedCell.status = 3;
                    }
                    persistCell(cell);
                } else {
                    CountryInfo queuedCell = MapFileUtils.findItemById(downloadCells, contentId);
                    cell.status = 1;
                    if (AppUtils.isEmptyObject(queuedCell)) {
                        mapFileUtils.addItem(cell);
                    } else {
                        queuedCell.status = 1;
                    }
                    persistCell(cell);
                    startDownload(cell);
                }
            }
        }
    }

    /**
     * The adapter is created only on the first call; every call, the first included, then pushes
     * the current cells and desktopInfo and recomputes the scroll height from thumbHeight and the
     * cell count for a two-column layout.
     */
    void refreshDesktop(int what) {
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        if (cellAdapter == null) {
            cellAdapter = new DesktopGridAdapter(this, cells, imageQueue, this, 0, 0L, desktopPosition, 2, pagerView,
                    desktopInfo, this, this, this, this, this);
            cellAdapter.setListener(this);
            cellAdapter.setDragHandler(this);
        }
        int height = a_2.getMeight(Constants.thumbHeight, 2, cells.size())
                + (Constants.thumbHeight + 16);
        cellAdapter.scrollTo(height);
        cellAdapter.setItems(cells);
        cellAdapter.fillRange(0, a_2.getCountLine(2, cells.size()));
        cellAdapter.setDesktopInfo(desktopInfo);
        cellAdapter.addHeader();
    }

    /**
     * Appends every item in the given order, without checking for ids already in the queue.
     */
    void addDownloadCells(List<CountryInfo> items) {
        for (CountryInfo item : items) {
            downloadCells.add(item);
        }
    }

    /**
     * Runs two passes. The first collects items named like tabNames into matchedCells. The second
     * copies all other items in order and puts one combined type 4 cell where the first tab-named
     * item was, dropping the later ones. For example, [A, 游记, B, 视频] becomes [A,
     * combined(first=游记, second=视频), B]. An item with a null name is kept as an ordinary cell.
     */
    void splitCells(List<CountryInfo> list) {
        matchedCells.clear();
        cells.clear();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CountryInfo item = list.get(i);
            String name = item.poiNameChs;
            if (!HtmlTextUtils.isBlank(name)) {
                int length = tabNames.length;
                for (int j = 0; j < length; j++) {
                    if (tabNames[j].equals(name)) {
                        matchedCells.add(item);
                        break;
                    }
                }
            }
        }
        // The travel notes and video cells are merged into one combined cell at the first of them
        boolean firstTab = true;
        for (int i = 0; i < list.size(); i++) {
            // A fresh object is made on every iteration, but only the one made at the first
            // tab-named item is added.
            CountryInfo combined = new CountryInfo();
            CountryInfo item = list.get(i);
            String name = item.poiNameChs;
            if (!tabNames[0].equals(name) && !tabNames[1].equals(name)) {
                cells.add(item);
            } else if (firstTab) {
                int matchedSize = matchedCells.size();
                for (int j = 0; j < matchedSize; j++) {
                    CountryInfo matched = matchedCells.get(j);
                    // If several items share a name, the last one in matchedCells is the one kept.
                    if (matched.poiNameChs.equals("游记")) {
                        combined.first = matched;
                    } else if (matched.poiNameChs.equals("视频")) {
                        combined.second = matched;
                    }
                }
                combined.type = 4;
                cells.add(combined);
                firstTab = false;
            }
        }
    }

    /**
     * Reloads history from the DAO, resizes downloadListView to the item count, and shows the list
     * even when searchAdapter is null.
     */
    void refreshSearchHistory() {
        if (searchAdapter != null) {
            searchHistoryItems = AppUtils.getSearchHistoryItems(searchHistoryDao);
            searchAdapter.setNames(searchHistoryItems);
            AppUtils.adjustListHeight(screenWidth, searchHistoryItems.size(), downloadListView);
            searchAdapter.notifyDataSetChanged();
        }
        downloadListView.setVisibility(View.VISIBLE);
    }

    void reloadDesktopInfo() {
        desktopInfo = desktopCache.get();
    }
    
    
    /**
     * Shows the same background view that hideSearchPanel hides.
     */
    public final void showSearchPanel(){
        loginLayout.getBackgroundView().setVisibility(View.VISIBLE);
    }
    
    /**
     * The passed view is used only for its window token, to close the soft keyboard.
     */
    public final void hideSearchPanel(View title){
        searchEdit.setCursorVisible(false);
        a_2.hideDeleteIcon(searchBar);
        loginLayout.getBackgroundView().setVisibility(View.GONE);
        searchListView.setVisibility(View.GONE);
        downloadListView.setVisibility(View.GONE);
        inputMethodManager.hideSoftInputFromWindow(title.getWindowToken(), 0);
    }

    /**
     * A non-blank query starts a new SuggestionFetchThread on each call; a blank query only hides
     * the suggestion list.
     */
    public final void searchKeyword(){
        String searchString = searchEdit.getText().toString();
        if(!HtmlTextUtils.isBlank(searchString)){
            SuggestionFetchThread thread = new SuggestionFetchThread(this, searchString);
            thread.start();
        }else{
            searchListView.setVisibility(View.GONE);
        }
    }
    
    /**
     * Only type 0 cells can match, so the combined cell and the other special cells are never
     * returned; returns null when no cell matches.
     */
    private CountryInfo findCellById(long cellId) {
        for (CountryInfo item : cells) {
            if (cellId == item.id && item.type == 0) {
                return item;
            }
        }
        return null;
    }

    /**
     * Writes the status to currentCell, to both stores, to the adapter and to the queue entry with
     * the same id. Locking on the literal "data_lock" shares the monitor with resumeNextDownload,
     * because equal string literals are the same interned object.
     */
    private void saveDownloadStatus(int status) {
        synchronized ("data_lock") {
            currentCell.status = status;
            desktopDao.updateDownloaded(currentId, currentCell.status, 0);
            progressDb.setDownloaded(currentId, currentCell.status);
            cellAdapter.setItemPosition(currentCell.status, currentCell);
            if (MapFileUtils.findItemById(downloadCells, currentId) != null) {
                MapFileUtils.findItemById(downloadCells, currentId).status = status;
            }
        }
    }

    /**
     * Does nothing when there is no current cell. Status 4 also logs a completion event. The
     * status is saved, the adapter is refreshed, and the next waiting download is started.
     */
    void updateDownloadStatus(long cellId, int status) {
        if (currentCell != null) {
            if (status == 4) {
                a_2.clickDownload(analytics,
                        "complete_download", "home",
                        a_2.getDestinationName(currentCell));
            }
            saveDownloadStatus(status);
            cellAdapter.onStart();
            resumeNextDownload();
        }
    }

    /**
     * Takes the entry that findFirstState returns, marks it and its grid cell 1, writes both
     * stores, logs and starts it. Nothing happens when no entry is returned. Java monitors are
     * reentrant, so nested entry through startDownload and saveDownloadStatus on the same thread
     * does not block.
     */
    final void resumeNextDownload() {
        synchronized ("data_lock") {
            CountryInfo nextCell = MapFileUtils
                    .findFirstState(downloadCells);
            if (nextCell != null) {
                nextCell.status = 1;

                CountryInfo cityCell = findCellById(nextCell.id);
                if (!AppUtils.isEmptyObject(cityCell)) {
                    cityCell.status = 1;
                }
                cellAdapter.onStart();
                progressDb.setDownloaded(nextCell.id, nextCell.status);
                desktopDao.updateDownloaded(nextCell.id, nextCell.status, 0);
                a_2.clickDownload(analytics,
                        "continue_download", "home",
                        a_2.getDestinationName(nextCell));
                startDownload(nextCell);
            }
        }
    }

    /**
     * Writes the same value to both stores so they stay in step.
     */
    private void saveProgress(long cellId, long progress) {
        progressDb.setDownloadProgress(cellId, progress);
        desktopDao.updateDownloadProgress(cellId, progress, 0);
    }

    /**
     * Pushes the status to the adapter and the desktop store and resets stored progress to 0. The
     * download store is updated only if it already has a row for the id, and an empty cell is
     * skipped.
     */
    private void persistCell(CountryInfo cell) {
        if (!AppUtils.isEmptyObject(cell)) {
            cellAdapter.setItemPosition(cell.status, cell);
            desktopDao.updateDownloaded(cell.id, cell.status, 0);
            desktopDao.updateDownloadProgress(cell.id, 0L, 0);
            if (!AppUtils.isEmptyObject(progressDb.getDownload(cell.id))) {
                progressDb.setDownloaded(cell.id, cell.status);
                progressDb.setDownloadProgress(cell.id, 0L);
            }
        }
    }

    /**
     * Only match.id is used: the queue entry with that id becomes the current cell, so a cell not
     * yet in downloadCells is ignored. Without data permission the entry is marked 2 and the next
     * one is tried. packageType 5 goes through DownloadHelper, and every other type goes to the
     * binder with a zip path, which is prefixed for type 6.
     */
    void startDownload(CountryInfo match) {
        CountryInfo cell = MapFileUtils.findItemById(downloadCells, match.id);
        if (cell != null) {
            unzipAllProgress = 0;
            currentId = cell.id;
            currentCell = cell;
            downloadedBytes = cell.progress;
            if (!AppUtils.isDataAllowed(this)) {
                long id = currentId;
                saveDownloadStatus(2);
                resumeNextDownload();
			}else if (cell.packageType == 5) {
				DownloadHelper.download(cell, this, uiHandler,
						this);
			} else {
				if (cell.packageType == 6) {
					updateUrl = MapFileUtils
							.getPrefixedZipPath(currentId);
					downloadBinder.startDownload(updateUrl);
				} else {
					int downloadNum = 1;
					downloadNum = cell.packageType;

					updateUrl = MapFileUtils.getZipPath(currentId);
					downloadBinder.startDownload(updateUrl);
				}
			}
		}
	}

    /**
     * URL of the binder download in progress; onDownloadProgress filters broadcasts by it and
     * onSearchFinished stops it. Package type 5 downloads do not set it.
     */
    String      updateUrl;
	
    /**
     * The adapter gets the value cast to int. currentCell.progress is only raised, so a smaller
     * value never lowers it.
     */
    void updateProgress(long downloaded) {
        if (cellAdapter != null) {
            cellAdapter.setItemLevel(currentId, (int) downloaded);
        }
        if (currentCell != null && downloaded >= currentCell.progress) {
            currentCell.progress = downloaded;
        }
    }

    Handler      suggestionHandler = new SuggestionHandler(this);
    
    
    /**
     * For each type 0 cell, saves its 1-based position and its progress. For example, with
     * [combined, X, Y], X is saved as 2 and Y as 3, because the combined cell takes position 1 and
     * is not saved.
     */
    @Override
    public final void onLoadFinished() {
        if (desktopDao != null) {
            int length = cells.size();
            CountryInfo item;
            for (int i = 0; i < length; i++) {
                item = cells.get(i);
                if (item.type == 0) {
                    desktopDao.updateSequence(item.id, i + 1, 0);
                    desktopDao.updateDownloadProgress(item.id, item.progress, 0);
                }
            }
        }
    }
    
    @SuppressLint("HandlerLeak")
    private Handler uiHandler  = new CountryVersionHandler(this);
    
    private View.OnClickListener backClickListener = new BackClickListener(this);
    
    private View.OnClickListener rightClickListener = new CountryVersionClickListener(this);
	    
    private View.OnClickListener buttonListener = new CountryVersionButtonListener(this);
	    
    private View.OnClickListener loginListener = new CountryVersionLoginListener(this);
    
    /**
     * Per-download rows; persistCell only updates existing rows, while onCreate2 inserts one when
     * it is missing.
     */
    DownloadDao                 progressDb;
    
    DownloadDatabase            downloadDatabase;

    SearchHistoryDao            searchHistoryDao;
    
    /**
     * Opened by onSelect; cancelListener and confirmListener are attached to its icons in
     * onCreate.
     */
    ConfirmExitDialog           confirmDialog;
    
    /**
     * Monitor that serializes onItemSelected updates to unzipCount and downloadedBytes.
     */
    private String lock = "";
    
    private View.OnClickListener cancelListener = new CountryVersionClickListener2(this);
    
    private View.OnClickListener confirmListener = new DownloadClickListener(this);
    
    private AdapterView.OnItemClickListener itemClickListener = new CountryVersionItemClickListener(this);
    
    private AdapterView.OnItemClickListener historyItemClickListener = new HistoryItemClickListener(this);

    private View.OnClickListener clearSearchListener = new ClearSearchListener(this);
    
    /**
     * Loaded from searchHistoryDao in onCreate and reloaded by refreshSearchHistory.
     */
    List<String> searchHistoryItems;
    
    /**
     * Switched to its logout state in onResult after a login.
     */
    MainFragment rightMenuFragment;

    /**
     * Registers for download broadcasts and binds the download service before building state, then
     * creates the DAOs, reads the optional extras, builds the search panel and wires its
     * listeners, sets the content view, starts VersionDataLoader on a new thread, and finally
     * installs both menu fragments. desktopInfo is still null when ResultsPanel is built, because
     * no load has run yet.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AppSession.getInstance();
        AppSession.getInstance();
        
        a_2.setTagScreen(analytics,
                "home");
        
        downloadReceiver = new DownloadReceiver(this, (byte) 0);
        // All the progress, start, stop, unzip, exception and finish actions reach the one
        // receiver.
        IntentFilter downLoadfilter = new IntentFilter();
        downLoadfilter.addAction("com.jq.progress");
        downLoadfilter.addAction("com.jq.download.begin");
        downLoadfilter.addAction("com.jq.stopthread");
        downLoadfilter.addAction("com.jq.finish.unzip");
        downLoadfilter.addAction("com.jq.download.exception");
        downLoadfilter.addAction("com.jq.finish.download.ok");
        downLoadfilter.addAction("com.jq.begin.unzip");
        downLoadfilter.addAction("com.jq.progress.unzip");
        registerReceiver(downloadReceiver, downLoadfilter);

        downloadServiceConnection = new DownloadServiceConnection(this, (byte) 0);
        Intent bindIntent = new Intent(this, DownLoadService.class);
        // Binding through the application context ties the connection to the application, not to
        // this activity.
        getApplicationContext().bindService(bindIntent, downloadServiceConnection, BIND_AUTO_CREATE);
        
        AppSession.getInstance();
        AppSession.addActivity(this);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle bundle = getIntent().getExtras();
        
        mapFileUtils = new MapFileUtils(downloadCells);
        progressDb = new DownloadDao(this);
        downloadDatabase = DownloadDatabase.getInstance(this);
        
        searchHistoryDao = new SearchHistoryDao(this);
        
        featureDao = new FavoriteFeatureDao(this);
        
        favoriteVersionDao = new UserFavoriteVersionDao(this);
        
        // Without extras, contentId stays 0 and downloadFailed stays false.
        if(bundle != null){
            contentId = bundle.getLong("contentId");
            downloadFailed = bundle.getBoolean("isDownload");
        }
        
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        
        analytics.a("home");
        desktopDao = new DesktopDao(this);
        favouriteDao = new FavouriteDestDao(this);
        favoritePoiDao = new FavoritePoiDao(getApplicationContext());
        poiChannel = new com.tencent.mm.sdk.channel.a_2(getApplicationContext());
        desktopCache = new DesktopCache(getApplicationContext());
        searchHistoryItems = AppUtils.getSearchHistoryItems(searchHistoryDao);
        searchAdapter = new StringListAdapter(this, searchHistoryItems,
                screenWidth);
        
        // Its message asks the user to confirm deleting downloaded offline data; not being
        // cancelable means only its two icons close it.
        confirmDialog = new ConfirmExitDialog(this, R.style.dialog);
        confirmDialog.setMessage("确定要删除已经下载的离线数据吗？");
        confirmDialog.getCancelIcon().setOnClickListener(cancelListener);
        confirmDialog.getConfirmIcon().setOnClickListener(confirmListener);
        confirmDialog.confirmButton.setBackgroundResource(R.drawable.button_delete);
        confirmDialog.setCancelable(false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        ResultsPanel resultsPanel = new ResultsPanel(this, this, screenWidth,
                screenHeight, 0L, 0, desktopInfo, null, this,
                Constants.shareMode, false);

        searchBar = resultsPanel.headerPanel;

        loginLayout = resultsPanel.getResultsView();

        ResultListView result = loginLayout.getContent();

        // The pager reports page, refresh, initializer and index events back to this activity.
        pagerView = result.statusOverlay;
        pagerView.setPageListener(this);
        pagerView.setRefreshListener(this);
        pagerView.setInitializer(this);
        pagerView.setViewIndexListener(this);
        pagerView.itemIndexListener = this;
        
        titleView = result.getMessageView();
        progressBar = result.getProgressBar();
        
        result.setGravity(android.view.Gravity.CENTER);

        searchBar.getMenuContainer().setOnClickListener(backClickListener);
        searchBar.getRightContainer().setOnClickListener(rightClickListener);
        searchEdit = searchBar.searchInput;
        logoView = searchBar.clearButton;
        searchEdit.setHint("搜索城市");
        searchEdit.setSingleLine();
        // The keyboard shows a search action, which SearchEditorActionListener handles.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnTouchListener(new SearchTouchListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        loginLayout.getBackgroundView().setOnClickListener(buttonListener);
        loginLayout.getLoginIcon().setOnClickListener(loginListener);

        // Indicator image shown and hidden together with the confirmation dialog.
        listContainer = resultsPanel.getIndicator();
        downloadListView = resultsPanel.listThree;
        searchListView = resultsPanel.listFour;
        searchListView.setOnItemClickListener(itemClickListener);
        downloadListView.setOnItemClickListener(historyItemClickListener);
        logoView.setOnClickListener(clearSearchListener);
        
        // The content view is set only after every listener is wired.
        setContentView(resultsPanel, params);
          
        ssoHandler = new SinaLogin(this, this);
        imageQueue = new ImageTaskQueue();
        loginPromptDialog = new LoginPromptDialog(this, this, this, ssoHandler, listContainer);
        
        poiSyncManager = new PoiSyncManager(this, favoritePoiDao, loginPromptDialog, favouriteDao, featureDao, favoriteVersionDao);
        poiSyncManager.setCallback(this);
        if(!AppUtils.isTimerEnabled(this)){
            AppUtils.setTimerEnabled(this, true);
        }
        
        contentLoader = new ContentLoadHandler(progressBar, titleView, new CountryVersionLoadCallback(this), new CountryVersionUserListener(this));
        
        // Loading runs off the main thread; its results reach the UI later.
        new Thread(new VersionDataLoader(this)).start();
        
        slidingMenu.d(2);
        
        FragmentTransaction transaction = this.getSupportFragmentManager()
				.beginTransaction();
        // The left menu goes into menu_frame, and the right one goes into right_menu_fragment
        // below.
        menuFragment = new WifiDownloadFragment(analytics,
                slidingMenu);
        transaction.replace(R.id.menu_frame, menuFragment);
        transaction.commit();
        
        slidingMenu.a(new CountryVersionMenuListener(this));
        slidingMenu.b(2);
        slidingMenu.a(R.layout.right_fragment);

        rightMenuFragment = new MainFragment(ssoHandler, this, poiSyncManager, slidingMenu,null , 0L);

        FragmentTransaction transaction2 = this.getSupportFragmentManager()
                .beginTransaction();
        transaction2.replace(R.id.right_menu_fragment, rightMenuFragment);
        transaction2.commit();
        
        // Suggestions (historyKeywords) go to searchListView and saved history goes to
        // downloadListView.
        historyAdapter = new StringListAdapter(this, historyKeywords, screenWidth);
        searchListView.setAdapter(historyAdapter);
        downloadListView.setAdapter(searchAdapter);
    }

    /**
     * Releases adapter resources while the screen is hidden; onResume re-attaches its listeners.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (cellAdapter != null) {
            cellAdapter.release();
        }
    }

    /**
     * Sets restarted and then reloads through onHeaderReady on a new thread.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        restarted = true;
        this.onHeaderReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cellAdapter != null) {
            cellAdapter.bindClickListeners();
        }
    }

    /**
     * Applies the current progress first, then saves sequence and progress for every grid cell,
     * and then saves the current download's progress under currentId.
     */
    @Override
    protected void onPause() {
        super.onPause();
        long id = currentId;
        updateProgress(downloadedBytes);
        onLoadFinished();
        saveProgress(currentId, downloadedBytes);
    }

    /**
     * Unregisters the receiver that onCreate registered and removes this activity from the
     * session.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(downloadReceiver);
        AppSession.getInstance();
        AppSession.removeActivity(this);
        AppUtils.setOnClickEnabled(this, true);
    }

    /**
     * Back closes an open popup or else asks to confirm exit, and is always consumed. Menu shows
     * the popup and then still passes the event to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
            if(popupWindow != null && popupWindow.isShowing()){
                popupWindow.dismiss();
            }else{
                super.showConfirmDialog();
            }
            return true;

        } else if(keyCode == KeyEvent.KEYCODE_MENU){
            super.showPopup(searchBar, null, null);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only while downloadFailed is false and then sets it, so it acts once. It logs the
     * failure, shows a retry message, marks the current cell 2 (inserting a download row if none
     * exists), stops the transfer and starts the next queued cell.
     */
    @Override
    public final void onCreate2() {
        if (!downloadFailed) {
            a_2.clickDownload(analytics, "download_fail",
                    "home", a_2.getDestinationName(currentCell));
            showMessage("下载失败，请重新下载");
            downloadFailed = true;
            if (currentCell != null) {
                currentCell.status = 2;
                cellAdapter.setItemPosition(2, currentCell);
                desktopDao.updateDownloaded(currentCell.id, currentCell.status, 0);
                if (progressDb.getDownload(currentCell.id) != null) {
                    progressDb.setDownloaded(currentCell.id, currentCell.status);
                } else {
                    progressDb.insertDownload(currentCell);
                }
            }
            this.onSearchFinished();
            resumeNextDownload();
        }
    }

    /**
     * Stops whatever transfer is active: the helper is cancelled, the binder is stopped only when
     * updateUrl is set, and progress is saved before the counters are cleared.
     */
    @Override
    public final void onSearchFinished() {
        unzipCount = 0;
        DownloadHelper.cancel();
        if (!HtmlTextUtils.isBlank(updateUrl)) {
            downloadBinder.stopDownload(updateUrl);
        }
        saveProgress(currentId, downloadedBytes);
        unzipAllProgress = 0;
    }

    /**
     * Handles a tap on a cell's download control, found by grid position, according to its status.
     * Status 0 is queued and started if nothing is active. Status 1 is stopped and marked 2.
     * Status 3 is marked 2 without stopping anything. Status 2 resumes. Statuses 5, 6 and 7
     * restart from zero. For example, a status 2 cell while another download is active becomes 3.
     * persistCell always runs last, so stored progress is reset to 0 after every tap.
     */
    @Override
    public final void onInt(int what) {
        CountryInfo cell = cells.get(what);
        CountryInfo cityCell = null;
        switch (cell.status) {
        case 0:
            if (MapFileUtils.containsActive(downloadCells)) {
                cell.status = 3;
                mapFileUtils.addItem(cell);
            } else {
                cell.status = 1;
                mapFileUtils.addItem(cell);
                startDownload(cell);
            }
            break;
        case 1:
            cityCell = MapFileUtils.findItemById(downloadCells, cell.id);
            cityCell.status = 2;
            cell.status = 2;
            a_2.clickDownload(analytics, "pause_download",
                    "home", a_2.getDestinationName(cell));
            this.onSearchFinished();
            updateDownloadStatus(currentId, 2);
            break;
        case 3:
            cityCell = MapFileUtils.findItemById(downloadCells, cell.id);
            cityCell.status = 2;
            cell.status = 2;
            a_2.clickDownload(analytics, "pause_download",
                    "home", a_2.getDestinationName(cell));
            break;
        case 2:
            cityCell = MapFileUtils.findItemById(downloadCells, cell.id);
            if (MapFileUtils.containsActive(downloadCells)) {
                cityCell.status = 3;
                cell.status = 3;
            } else {
                a_2.clickDownload(analytics,
                        "continue_download", "home",
                        a_2.getDestinationName(cell));
                cityCell.status = 1;
                cell.status = 1;
                startDownload(cell);
            }
            break;
        case 5:
            a_2.clickDownload(analytics,
                    "update_destination", "home",
                    a_2.getDestinationName(cell));
            unzipAllProgress = 0;
            downloadedBytes = 0;
            cityCell = MapFileUtils.findItemById(downloadCells, cell.id);
            if (MapFileUtils.containsActive(downloadCells)) {
                cityCell.status = 3;
                cell.status = 3;;
            } else {
                cityCell.status = 1;
                cell.status = 1;
                startDownload(cell);
            }
            break;
        case 7:
            a_2.clickDownload(analytics,
                    "update_destination", "home",
                    a_2.getDestinationName(cell));
            unzipAllProgress = 0;
            downloadedBytes = 0;
            cityCell = MapFileUtils.findItemById(downloadCells, cell.id);
            if (MapFileUtils.containsActive(downloadCells)) {
                cityCell.status = 3;
                cell.status = 3;;
            } else {
                cityCell.status = 1;
                cell.status = 1;
                startDownload(cell);
            }
            break;
        case 6:
            unzipAllProgress = 0;
            downloadedBytes = 0;
            a_2.clickDownload(analytics,
                    "update_destination", "home",
                    a_2.getDestinationName(cell));
            cityCell = MapFileUtils.findItemById(downloadCells, cell.id);
            if (MapFileUtils.containsActive(downloadCells)) {
                cityCell.status = 3;
                cell.status = 3;;
            } else {
                cityCell.status = 1;
                cell.status = 1;
                startDownload(cell);
            }
            break;
        }
        persistCell(cell);
    }
    
    /**
     * Acts only on RESULT_OK. It forwards the result to the Weibo auth object and builds a token
     * from the returned extras. Only a valid session is stored, passed to onResult and signalled
     * to uiHandler with what 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            ssoHandler.getWeiboAuth().a(requestCode, resultCode, data);

            String token = data.getStringExtra("access_token");
            String expiresIn = data.getStringExtra("expires_in");
            String uid = data.getStringExtra("uid");
            com.weibo.sdk.android.a_2 accessToken = new com.weibo.sdk.android.a_2(token, expiresIn);
            if (accessToken.isSessionValid()) {
                a_2.keepAccessToken(this, accessToken,
                        uid);
                ShareAuth auth = new ShareAuth();
                auth.weiboToken = accessToken;
                auth.userName = uid;
                this.onResult(auth);
                Message message = uiHandler.obtainMessage();
                message.what = 1;
                uiHandler.sendMessage(message);
            }
        }
    }
    
    /**
     * Needs a network connection and a non-null result; it switches the right menu to its
     * logged-in state and loads user data on a new thread.
     */
    @Override
    public final void onResult(ShareAuth authRsp) {
        if (AppUtils.isNetworkAvailable(getApplicationContext())) {
            if (authRsp != null) {
                rightMenuFragment.showLogoutState();
                
                Thread findCountryThread = new Thread(new CountryDataLoader(this, authRsp));
                findCountryThread.start();
            }
        }
    }
    
    @Override
    public final void cancelUpdates(Timer timer) {
        super.cancelUpdates(timer);
    }

    /**
     * Opens the tapped cell only when its card is at full scale and the grid is not scrolling.
     * onViewEvent shrinks cards to 0.8334, which blocks taps until init restores them.
     */
    @SuppressLint("NewApi")
    @Override
    public final void onItemClick(int position) {
        boolean isBubble = true;
        HashMap<Integer, CityCardView> cellViews = cellAdapter.getItemViews();
        CityCardView bubble = cellViews.get(position);
        if(bubble != null && bubble.getTitleContainer().getScaleX() != 1.0){
            isBubble = false;
        }
        if(isScrolling){
            isBubble = false;
        }
        if(isBubble){
            CountryInfo cell = cells.get(position);
            openCell(cell);
        }
    }

    /**
     * Chooses the screen by cell type: 11, 12 and 14 open list screens, 15 opens the overview with
     * the cell and ids as extras, and every other type, the combined type 4 cell included, logs a
     * click and opens the goal screen by id and name.
     */
    private void openCell(CountryInfo cell) {
        if (cell != null) {
            ActivityNavigator navigator = null;
            switch (cell.type) {
            case 11:
                navigator = new ActivityNavigator(CountryVersionHomePageActivity.this, TravelNotesListActivity.class, this);
                navigator.startDesktop(cell, AppUtils.getDefaultContentId());
                break;
            case 12:
                navigator = new ActivityNavigator(CountryVersionHomePageActivity.this, VideoListActiviy.class, this);
                navigator.startDesktop(cell, AppUtils.getDefaultContentId());
                break;
            case 14:
                navigator = new ActivityNavigator(CountryVersionHomePageActivity.this, CityListActivity.class, this);
                navigator.startDesktop(cell, AppUtils.getDefaultContentId());
                break;
            case 15:
                Intent intent = new Intent(getApplicationContext(), OverviewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("desktop", cell);
                bundle.putLong("cellId", cell.id);
                bundle.putLong("contentId", AppUtils.getDefaultContentId());
                intent.putExtras(bundle);
                startActivity(intent);
                overridePendingTransition(R.anim.leftin, R.anim.rightout);
                break;
            default:
                String goalName = cell.poiNameChs;
                if (goalName == null || goalName.equals("")) {
                    goalName = cell.poiNameChs;
                }
                a_2.clickDestination(analytics,
                        "click_destination", "home", goalName,
                        "首页");
                navigator = new ActivityNavigator(CountryVersionHomePageActivity.this, GoalActivity.class, this);
                navigator.startGoal(cell.id, goalName);
            }
        }
    }
    
    /**
     * Opens the overview screen with the none id and with favorites hidden.
     */
    @Override
    public final void onFinish() {
        Intent intent = new Intent(getApplicationContext(), OverviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("cellId", AppUtils.getNoneId());
        bundle.putLong("contentId", AppUtils.getDefaultContentId());
        bundle.putBoolean("isShowPoiFavorite", false);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.leftin, R.anim.rightout);
    }

    /**
     * Last page reported by onPageScrolled; used by onRefresh and when the adapter is created.
     */
    int desktopPosition;

    /**
     * Reloads the page window around desktopPosition, and only once the adapter exists.
     */
    @Override
    public final void onRefresh() {
        if (cellAdapter != null && cells != null) {
            updatePageWindow(desktopPosition, imageQueue, cellAdapter, 3);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        if (position == 0) {
            imageQueue.cancelAll();
        }
    }

    @Override
    public final void onPageScrolled(int what) {
        desktopPosition = what;
        trackPageRoll(what, 3, "首页");
    }

    /**
     * Called for each unzip step. It computes the progress from steps done against
     * unzipAllProgress and posts only when that value grows. A message with what 3 is sent when
     * the count reaches the total; otherwise which is forwarded only when it is 1. For example,
     * with a total of 4, the fourth step sends 3 if progress rose.
     */
    @Override
    public final void onItemSelected(int which) {
        synchronized (lock) {
            unzipCount++;
            Constants.retryCount = 0;
            long downloadedSize = MapFileUtils.computeScale(unzipCount,
                    unzipAllProgress);
            if (downloadedBytes < downloadedSize) {
                downloadedBytes = downloadedSize;
                Message message = uiHandler.obtainMessage();
                if (unzipCount == unzipAllProgress) {
                    message.what = 3;
                    uiHandler.sendMessage(message);
                } else if (which == 1) {
                    message.what = which;
                    uiHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Starts a new unzip run with the given step total and clears the counters.
     */
    @Override
    public final void onItemDeselected(int total) {
        downloadedBytes = 0L;
        unzipCount = 0;
        unzipAllProgress = total;
    }

    @Override
    public final void onHeaderReady() {
        new CountryVersionLoadThread(this).start();
    }

    /**
     * Enters edit mode only when the pressed card is type 0. Every type 0 card is scaled to 0.8334
     * and animated from 1.2 to 1.0 of that scale, so it starts at about full size (0.8334 × 1.2 ≈
     * 1.0) and shrinks.
     */
    @SuppressLint("NewApi")
    @Override
    public final void onViewEvent(int position, View v) {
        if(!AppUtils.isOfflineTypeAllowed(position, true)){
            showAnimations = false;
        }
        HashMap<Integer, CityCardView> views = cellAdapter.getItemViews();
        Set<Integer> keys = views.keySet();
        Iterator<Integer> iterator = keys.iterator();
        CityCardView current = (CityCardView)v;
        if(current.getItem().type != 0 ){
            return;
        }
        while(iterator.hasNext()){
            int key = iterator.next();
            CityCardView value = views.get(key);
            CountryInfo item = value.getItem();
            if(value != null){
                value.hideLongPressView();
                cellAdapter.setHeaderVisible(true);
                if(item.type == 0){
                    value.getTitleContainer().setScaleX(0.8334f);
                    value.getTitleContainer().setScaleY(0.8334f);
                    ScaleAnimation animation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    if(key == position){
                        lastAnimationText = animation.toString();
                    }
                    animation.setDuration(1000L);
                    animation.setAnimationListener(new CountryVersionAnimationListener(this, value, position));
                    value.getTitleContainer().startAnimation(animation);
                }
            }
        }
    }
    
    long                        selectedCellId;

    int                         selectedPosition2;
    
    /**
     * Remembers the cell's id and position for the confirm listener, then shows the dialog and the
     * indicator.
     */
    @Override
    public final void onSelect(int which) {
        CountryInfo cell = cells.get(which);
        if (cellAdapter != null && cell != null) {
            selectedCellId = cell.id;
            selectedPosition2 = which;

            confirmDialog.show();
            listContainer.setVisibility(View.VISIBLE);
        }
        
    }

    ImageView listContainer;

    /**
     * Leaves edit mode: shrunken type 0 cards are set back to scale 1 and animated from 0.8334 to
     * 1.0, so they grow from their shrunken size. It also turns showAnimations back on.
     */
    @SuppressLint("NewApi")
    @Override
    public final void init() {
        showAnimations = true;
        HashMap<Integer, CityCardView> views = cellAdapter.getItemViews();
        Set<Integer> keys = views.keySet();
        Iterator<Integer> iterator = keys.iterator();
        while(iterator.hasNext()){
            int key = iterator.next();
            CityCardView value = views.get(key);
            CountryInfo item = value.getItem();
            if(value != null){
                value.showLongPressView();
                cellAdapter.setHeaderVisible(false);
                if(item.type == 0 && value.getTitleContainer().getScaleX() != 1.0){
                    value.getTitleContainer().setScaleX(1.0f);
                    value.getTitleContainer().setScaleY(1.0f);
                    ScaleAnimation animation = new ScaleAnimation(0.8334f, 1.0f, 0.8334f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(1000L);
                    animation.setAnimationListener(new CountryPanelAnimationListener(this, value));
                    value.getTitleContainer().startAnimation(animation);
                }
            }
        }
        
    }

    /**
     * Scrolls the pager only when a card view exists at that position.
     */
    @Override
    public final void onViewAt(int position, View v) {
        CityCardView cardView = (CityCardView)cellAdapter.getItemViews().get(position);
        if(cardView != null){
            CountryInfo item = cardView.getItem();
            pagerView.scrollToItem(position);
        }
    }

    /**
     * Type 1 cells open the hot city list and type 2 cells open the browse record screen; other
     * types do nothing.
     */
    @Override
    public final void onIndexChanged(int index) {
        CountryInfo cell = cells.get(index);
        if (cell.type == 1) {
            new ActivityNavigator(CountryVersionHomePageActivity.this, HotCityListActivity.class, this).launch();
        }
        if (cell.type == 2) {
            new ActivityNavigator(CountryVersionHomePageActivity.this, BrowseRecodeActivity.class, this).launch();
        }
        
    }

    @Override
    public final void onBind() { }

    @Override
    public final void onUnbind() { }

    @Override
    public final void onLeave() { }

    /**
     * Only the destination class is used; the cell argument is ignored.
     */
    @Override
    public final void openCell(Cell cell, Class<?> destination) {
        new ActivityNavigator(this, destination, this).launch();
    }
    
    /**
     * Acts only while showAnimations is set, which onViewEvent can clear.
     */
    @Override
    public final void onShow(){
        if(showAnimations){
            if(!slidingMenu.g()){
                slidingMenu.d();
            }
        }
    }

    @Override
    public final void onHide(){
        if(showAnimations){
            if(!slidingMenu.g()){
                slidingMenu.e();
            }
        }
    }
    
    /**
     * Closes the search panel first. The special clear entry wipes all history. Any other query is
     * removed and added again if already recorded, or else just added, and then the search screen
     * opens with the query and the default content id.
     */
    final void searchWithHistory(String query, View anchor){
        hideSearchPanel(anchor);
        if(query.equals("清除搜索记录")){
            searchHistoryDao.clearRecords();
        }else{
            boolean existsInHistory = searchHistoryDao.containsRecord(query);
            if(!existsInHistory){
                searchHistoryDao.addRecord(query);
            }else{
                searchHistoryDao.removeRecord(query);
                searchHistoryDao.addRecord(query);
            }
            new ActivityNavigator(CountryVersionHomePageActivity.this, SearchDataActivity.class, this).startWithKeyAndCountry(query, AppUtils.getDefaultContentId());
    
        }
    }
    
}
