/*
 * Screen that lists videos for a place and lets the user search them. onCreate builds a
 * ResultsPanel layout, wires the search field to listener objects and starts a background load.
 * Results come back through static helpers such as showVideos, which binds poiVideos to
 * cityListView. Stored search history from a SearchHistoryDao is shown in suggestListView, and
 * loadSuggestions starts a separate search thread. Each chosen keyword is saved to history and
 * triggers loadData again.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.PoiVideoAdapter;
import com.cx.adapters.StringListAdapter;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.data.DesktopDao;
import com.cx.data.SearchHistoryDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagedScrollView;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.cx.widget.SearchEmptyView;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiVideo;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class VideoListActiviy extends BaseActivity
        implements RefreshListener, ItemClickListener, PageListener {
    /**
     * Videos shown in cityListView; onItemClick indexes this list by row position, so it must stay
     * in step with the adapter.
     */
    List<PoiVideo> poiVideos = new ArrayList<>();
    private Cell cell;
    private CountryInfo countryInfo;
    private TextView statusText;
    private ProgressBar progressBar;
    PoiVideoAdapter searchAdapter;
    private PagerView emptyView;
    private PagedScrollView footerView;
    private DesktopDao searchResultPanel;
    private LoginLayout headerBar;
    private int sortMode = 0;
    EditText searchInput;
    String keyword;
    /**
     * Copied from the stored desktop record in onCreate and given to each PoiVideoAdapter; stays 0
     * when no record is found.
     */
    int level;
    /**
     * Set from the intent extra, then replaced by the cell's poiId when a cell is passed; used for
     * the desktop lookup and the adapter.
     */
    long countryId;

    ImageView clearButton;
    SearchBar titleBar;
    ListView suggestListView;
    StringListAdapter suggestAdapter;
    List<String> suggestions;
    /**
     * Task queue handed to every PoiVideoAdapter; onPageSelected cancels all its tasks when the
     * state is 1.
     */
    ImageTaskQueue searchHistory;
    ListView historyListView;
    List<String> historyList;
    StringListAdapter historyAdapter;

    ListView cityListView;
    SearchHistoryDao historyManager;
    SearchEmptyView statusView;
    ContentLoadHandler loader;

    private AdapterView.OnItemClickListener itemClickListener =
            new VideoItemClickListener(this);
    private AdapterView.OnItemClickListener historyItemClickListener =
            new VideoNameItemClickListener(this);
    private AdapterView.OnItemClickListener suggestItemClickListener =
            new VideoKeyItemClickListener(this);
    private View.OnClickListener cancelClickListener =
            new VideoClickListener(this);
    InputMethodManager inputMethodManager;
    Handler handler;

    public VideoListActiviy() {
        this.historyList = new ArrayList<>();
        // The handler is built in the constructor, so it exists before onCreate and before any
        // background thread can post to it.
        this.handler = new VideoSearchHandler(this);
    }

    /**
     * Always returns 0. The value is passed as the mode to showVideos, which never reads it.
     */
    static int getMode(VideoListActiviy activity) {
        return 0;
    }

    /**
     * With no videos, shows the empty-state view with the current keyword. Otherwise it hides that
     * view and binds a new PoiVideoAdapter over poiVideos.
     */
    static void showVideos(VideoListActiviy activity, int mode) {
        if (AppUtils.isEmptyObject(activity.poiVideos)) {
            activity.statusView.setVisibility(View.VISIBLE);
            activity.statusView.showNoResultFor(activity.keyword);
        } else {
            if (activity.statusView.getVisibility() != View.GONE) {
                activity.statusView.setVisibility(View.GONE);
            }
            // A fresh adapter is built on each call, so the list reflects the current poiVideos,
            // level and countryId rather than those of the first load.
            activity.searchAdapter = new PoiVideoAdapter(activity, activity.poiVideos,
                    activity.searchHistory, activity.level, activity.countryId);
            activity.cityListView.setAdapter(activity.searchAdapter);
        }
    }

    /**
     * Shows the search panel with historyListView hidden and suggestListView filled from the
     * stored search history, then sizes that list by screen width and entry count.
     */
    static void showHistory(VideoListActiviy activity) {
        if (activity.suggestAdapter != null) {
            activity.showSearchPanel();
            activity.historyListView.setVisibility(View.GONE);
            activity.suggestListView.setVisibility(View.VISIBLE);
            activity.suggestions = AppUtils.getSearchHistoryItems(activity.historyManager);
            activity.suggestAdapter.setNames(activity.suggestions);
            AppUtils.adjustListHeight(screenWidth, activity.suggestions.size(), activity.suggestListView);
            activity.suggestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSession.getInstance();
        AppSession.addActivity(this);
        // screenName must be set before setTagScreen so the analytics tag uses it.
        this.screenName = "add_destination";
        this.inputMethodManager = (InputMethodManager) this.getSystemService("input_method");
        android.support.v4.a.a_2.setTagScreen(this.analytics, this.screenName);
        // Both -1 values are the platform's MATCH_PARENT, so the panel fills the window.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        int width = screenWidth;
        int height = screenHeight;
        int shareMode = Constants.shareMode;
        ResultsPanel resultsPanel = new ResultsPanel(this, this, width, height, 0L, 0, null, null, this, shareMode, false);
        this.headerBar = resultsPanel.getResultsView();
        (new LinearLayout(this)).setOrientation(LinearLayout.VERTICAL);
        ResultListView content = this.headerBar.getContent();
        this.emptyView = content.statusOverlay;
        this.footerView = content.secondaryOverlay;
        // Only the tertiary overlay, which holds the video list, starts visible; the status and
        // secondary overlays are hidden.
        this.emptyView.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        content.tertiaryOverlay.setVisibility(View.VISIBLE);
        this.cityListView = content.tertiaryOverlay.listView;
        this.cityListView.setOnItemClickListener(this.itemClickListener);
        content.tertiaryOverlay.hideHeader(8);
        content.tertiaryOverlay.hideSideBar(8);
        this.statusText = content.getMessageView();
        this.progressBar = content.getProgressBar();
        content.setGravity(Gravity.CENTER);
        this.titleBar = resultsPanel.headerPanel;
        this.searchInput = this.titleBar.searchInput;
        this.clearButton = this.titleBar.clearButton;
        this.titleBar.hideRight();
        this.searchInput.setHint("搜索视频");
        this.suggestListView = resultsPanel.listThree;
        this.statusView = resultsPanel.emptyPanel;
        this.historyListView = resultsPanel.listFour;
        this.historyListView.setOnItemClickListener(this.historyItemClickListener);
        this.suggestListView.setOnItemClickListener(this.suggestItemClickListener);
        // Tapping the backdrop behind the open search panel runs cancelClickListener.
        this.headerBar.getBackgroundView().setOnClickListener(this.cancelClickListener);
        resultsPanel.showPanelThree();
        this.titleBar.showBackButton();
        this.titleBar.showSearchBox();
        this.setContentView(resultsPanel, params);
        this.clearButton.setOnClickListener(new VideoSearchClearClickListener(this));
        this.searchInput.setOnTouchListener(new VideoSearchTouchListener(this));
        this.searchInput.setOnEditorActionListener(new VideoSearchEditorActionListener(this));
        this.searchInput.setOnFocusChangeListener(new VideoSearchFocusListener(this));
        this.searchInput.addTextChangedListener(new VideoSearchTextWatcher(this));
        Bundle extras = this.getIntent().getExtras();
        // The launching intent must carry extras, as getExtras is used without a null check; a
        // non-empty cell overrides the countryId extra.
        this.cell = (Cell) extras.getSerializable("cell");
        this.countryId = extras.getLong("countryId");
        this.searchHistory = new ImageTaskQueue();
        if (!AppUtils.isEmptyObject(this.cell)) {
            this.countryId = this.cell.poiId;
        }

        Constants.enableLogin = true;
        this.searchResultPanel = new DesktopDao(this);
        this.historyManager = new SearchHistoryDao(this);
        this.suggestions = AppUtils.getSearchHistoryItems(this.historyManager);
        // The lookup uses countryId after the cell override, so a passed cell decides which
        // desktop record supplies level.
        this.countryInfo = this.searchResultPanel.getDesktop(this.countryId, 0);
        if (!AppUtils.isEmptyObject(this.countryInfo)) {
            this.level = this.countryInfo.level;
        }

        ProgressBar progressBar = this.progressBar;
        TextView statusText = this.statusText;
        VideoListReloadListener reloadListener = new VideoListReloadListener(this);
        this.getApplicationContext();
        // The handler gets the progress bar, the status text and a reload listener.
        this.loader = new ContentLoadHandler(progressBar, statusText, reloadListener);
        // The load runs on another thread and can finish before the adapters below exist. For that
        // reason showHistory skips its work while suggestAdapter is null.
        this.loadData();
        // Adapters are created only after loadData starts; see the note above about showHistory.
        this.suggestAdapter = new StringListAdapter(this, this.suggestions, screenWidth);
        this.historyAdapter = new StringListAdapter(this, this.historyList, screenWidth);
        this.historyListView.setAdapter(this.historyAdapter);
        this.suggestListView.setAdapter(this.suggestAdapter);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen runs VideoDataListener on a new BackgroundTask.
        new BackgroundTask(new VideoDataListener(this)).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each call starts its own thread running VideoDataLoadTask; earlier threads are not stopped.
     */
    private void loadData() {
        (new Thread(new VideoDataLoadTask(this))).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 82 is the platform's menu key; it opens the popup on the title bar, and the
        // event still goes to the superclass.
        if (keyCode == 82) {
            super.showPopup(this.titleBar, null, null);
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSession.getInstance();
        // The activity leaves the session's list before AppUtils.startTimer is called with it.
        AppSession.removeActivity(this);
        AppUtils.startTimer(this);
    }

    @Override
    public final void onItemClick(int position) {
        // The page opens only for a non-null entry when checkNetworkAndNotify returns true; only
        // the video's url is passed to LoadingHtmlActivity.
        PoiVideo poiVideo = this.poiVideos.get(position);
        if (poiVideo != null && AppUtils.checkNetworkAndNotify(this.getApplicationContext())) {
            Intent intent = new Intent(this.getApplicationContext(), LoadingHtmlActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", poiVideo.url);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(com.brimeto.xyz.R.anim.leftin, com.brimeto.xyz.R.anim.rightout);
        }
    }

    @Override
    public final void onRefresh() {
        // Reports the last scrolled position, as stored by onPageScrolled, through trackPageRoll.
        this.trackPageRoll(this.selectedPosition, 3, "热门城市");
    }

    @Override
    public final void onPageSelected(int state) {
        // Only state 1 cancels the queued tasks; every other state leaves them running.
        if (state == 1) {
            this.searchHistory.cancelAll();
        }
    }

    @Override
    public final void onPageScrolled(int position) {
        // Negative positions clamp to 0: for example -2 stores 0, while 3 stores 3.
        this.selectedPosition = position <= 0 ? 0 : position;
    }

    /**
     * Hides the search panel first, then handles the chosen word. The clear-history label wipes
     * all records and starts no load. Any other word is saved to history, becomes the keyword and
     * reloads the videos.
     */
    public final void selectKeyword(String word, View view) {
        this.hideSearchPanel(view);
        // The label is matched by its exact text, so the history list's clear row must use this
        // same string.
        if (word.equals("清除搜索记录")) {
            this.historyManager.clearRecords();
        } else {
            if (!this.historyManager.containsRecord(word)) {
                this.historyManager.addRecord(word);
            } else {
                // An existing word is removed and added again, so it is stored once and re-added
                // as a new record rather than duplicated.
                this.historyManager.removeRecord(word);
                this.historyManager.addRecord(word);
            }

            this.keyword = word;
            this.loadData();
        }
    }

    /**
     * Hides the backdrop, cursor and delete icon, closes whichever list is open, and dismisses the
     * keyboard using the given view's window token.
     */
    public final void hideSearchPanel(View view) {
        this.headerBar.getBackgroundView().setVisibility(View.GONE);
        this.searchInput.setCursorVisible(false);
        android.support.v4.a.a_2.hideDeleteIcon(this.titleBar);
        if (this.historyListView.getVisibility() == View.VISIBLE) {
            this.historyListView.setVisibility(View.GONE);
        }

        if (this.suggestListView.getVisibility() == View.VISIBLE) {
            this.suggestListView.setVisibility(View.GONE);
        }

        this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void showSearchPanel() {
        this.headerBar.getBackgroundView().setVisibility(View.VISIBLE);
    }

    /**
     * Each call starts a new VideoSearchThread; earlier ones keep running.
     */
    public final void loadSuggestions() {
        new VideoSearchThread(this).start();
    }
}
