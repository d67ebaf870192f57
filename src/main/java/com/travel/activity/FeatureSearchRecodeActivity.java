/*
 * Runs a search over features and points of interest, showing pages of results in a list with a
 * loading footer, and stored history and suggestion lists over the search box. onCreate builds the
 * panel, wires the list and search-box listeners, creates the loader and asks for the first page
 * through loadResults. loadResults starts a FeatureSearchPageLoader thread, and package helpers
 * reach the shared state (results, the loading and footerAdded flags, the adapters) through the
 * static methods. showResults either refreshes the adapter or shows the empty view. Scrolling onto
 * the footer asks for the next page, and performSearch records the key and starts again from
 * offset 0.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.CardListAdapter;
import com.cx.adapters.StringListAdapter;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.data.SearchHistoryDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.model.WorldPoiPair;
import com.cx.widget.LoadingView;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagedScrollView;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.cx.widget.SearchEmptyView;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.online.shared.WorldFeature;
import com.brimeto.online.shared.WorldFeatureAndPoi;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is both the scroll listener of the result list and the page, refresh and item-click
 * callback passed to ResultsPanel.
 */
@SuppressLint("HandlerLeak")
public class FeatureSearchRecodeActivity extends BaseActivity implements AbsListView.OnScrollListener, RefreshListener, ItemClickListener, PageListener {
	EditText					searchInput;
	ImageView					clearButton;
	String						keyword;
	/**
	 * Created in showResults the first time a page has results; it is reused for every later page.
	 */
	CardListAdapter				searchResultAdapter;
	private LoginLayout			pageViews;
	ListView					resultListView;
	ImageTaskQueue				eventTracker;
	WorldFeatureAndPoi			featureAndPoi;
	SearchBar					searchBar;
	ListView					historyListView;
	ListView					suggestionListView;

	/**
	 * Holds the loaded pairs in list order, so its size is both the footer's row index and the
	 * offset of the next page.
	 */
	List<WorldPoiPair>			results					= new ArrayList<WorldPoiPair>();
	List<String>				historyItems;
	List<String>				suggestions				= new ArrayList<String>();

	InputMethodManager			inputMethodManager;
	SearchEmptyView				emptyView;
	SearchHistoryDao			searchHistoryStore;
	private int					pageIndex;
	private int					loadedCount				= 0;
	/**
	 * True once paging has ended: showResults then removes the footer and the scroll handler stops
	 * asking for pages; performSearch puts the footer back and resets it.
	 */
	boolean						footerAdded				= false;
	/** True from a page request until its loader reports back. */
	boolean						loading					= false;
	ContentLoadHandler			loader;
	/**
	 * Written by onScroll and read by onScrollStateChanged to tell when the footer row is on
	 * screen.
	 */
	private int					lastVisibleItem;
	StringListAdapter			historyAdapter;
	StringListAdapter			suggestionAdapter;

	LoadingView					footerView;

	private ProgressBar			progressBar;
	private TextView			statusText;
	private PagedScrollView		topBar;
	private PagerView			bottomBar;

	private OnItemClickListener	resultClickListener		= new FeatureSearchItemClickListener(this);
	private OnItemClickListener	suggestionClickListener	= new FeatureSearchHistoryItemClickListener(this);
	private OnItemClickListener	historyClickListener	= new FeatureSearchResultItemClickListener(this);
	private View.OnClickListener	clearClickListener		= new FeatureSearchClickListener(this);
	@SuppressLint("HandlerLeak")
	Handler						handler					= new FeatureSearchSuggestHandler(this);

	/**
	 * Lets helper classes in the package read the private count.
	 */
	static int getLoadedCount(FeatureSearchRecodeActivity activity) {
		return activity.loadedCount;
	}

	// Refreshes the result list once a page of results has been loaded.
	static void showResults(FeatureSearchRecodeActivity activity, int count) {
		if (activity.historyAdapter != null) {
			activity.historyAdapter.notifyDataSetChanged();
		}
		// The footer is only taken off when paging has been marked as ended.
		if (activity.footerAdded) {
			activity.resultListView.removeFooterView(activity.footerView);
		}
		// An empty list shows the no-result view for the current keyword and hides the list.
		if (AppUtils.isEmptyObject(activity.results)) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.showNoResultFor(activity.keyword);
			activity.resultListView.setVisibility(View.GONE);
		} else {
			if (activity.emptyView.getVisibility() == View.VISIBLE) {
				activity.emptyView.setVisibility(View.GONE);
			}
			activity.resultListView.setVisibility(View.VISIBLE);
			// The adapter is attached only once; later pages hand it the same list again and
			// notify it, so the scroll position is kept.
			if (AppUtils.isEmptyObject(activity.searchResultAdapter)) {
				activity.searchResultAdapter = new CardListAdapter(activity, activity.results, activity.eventTracker);
				activity.resultListView.setAdapter(activity.searchResultAdapter);
			} else {
				activity.searchResultAdapter.setItems(activity.results);
				activity.searchResultAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Marks paging as ended so the footer is dropped and no further page is requested; always
	 * returns true.
	 */
	static boolean setFooterAdded(FeatureSearchRecodeActivity activity, boolean added) {
		activity.footerAdded = true;
		return true;
	}

	// Shows the stored search history in place of the suggestions.
	static void showHistory(FeatureSearchRecodeActivity activity) {
		// Does nothing until onCreate has built the history adapter.
		if (activity.historyAdapter != null) {
			activity.showPageBar();
			activity.suggestionListView.setVisibility(View.GONE);
			activity.historyListView.setVisibility(View.VISIBLE);
			// Re-reads the store each time, so keys recorded by performSearch appear at once.
			activity.historyItems = AppUtils.getSearchHistoryItems(activity.searchHistoryStore);
			activity.historyAdapter.setNames(activity.historyItems);
			// Sizes the list to the number of history entries.
			AppUtils.adjustListHeight(screenWidth, activity.historyItems.size(), activity.historyListView);
			activity.historyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		screenName = "add_destination";
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);
		inputMethodManager = (InputMethodManager) super.getSystemService(INPUT_METHOD_SERVICE);
		// The starting intent must carry extras, since getExtras() returns null otherwise and this
		// line would throw.
		keyword = getIntent().getExtras().getString("key");
		footerView = new LoadingView(this, screenWidth);
		RelativeLayout.LayoutParams fillLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		ResultsPanel resultUI = new ResultsPanel(this, this, screenWidth,
				screenHeight, 0L, 0, null, null, this, Constants.shareMode,
				false);
		pageViews = resultUI.getResultsView();

		new LinearLayout(this).setOrientation(LinearLayout.VERTICAL);

	
		ResultListView resultView = pageViews.getContent();
		
		bottomBar=resultView.statusOverlay;
		topBar=resultView.secondaryOverlay;
		
		// Both of these overlays are hidden; results are shown only in the tertiary overlay's
		// list.
		bottomBar.setVisibility(View.GONE);
		topBar.setVisibility(View.GONE);
		
		resultView.tertiaryOverlay.setVisibility(View.VISIBLE);
		
		resultListView = resultView.tertiaryOverlay.listView;
		
		resultListView.setVisibility(View.VISIBLE);
		resultListView.setOnItemClickListener(resultClickListener);
		resultListView.setOnScrollListener(this);
		// The footer is added before any adapter is set, which older list views require;
		// showResults sets the adapter later.
		resultListView.addFooterView(footerView);
		
		resultView.tertiaryOverlay.hideHeader(View.GONE);
		resultView.tertiaryOverlay.hideSideBar(View.GONE);
		
		statusText = resultView.getMessageView();
		progressBar = resultView.getProgressBar();
		resultView.setGravity(Gravity.CENTER);
		
		emptyView = resultUI.emptyPanel;
		searchBar = resultUI.headerPanel;
		searchInput = searchBar.searchInput;
		clearButton = searchBar.clearButton;
		searchInput.setSingleLine();
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setHint("\u641c\u7d22\u53d1\u73b0");
		searchInput.setText(keyword);
		historyListView = resultUI.listThree;
		suggestionListView = resultUI.listFour;

		suggestionListView.setOnItemClickListener(suggestionClickListener);
		historyListView.setOnItemClickListener(historyClickListener);
		// Tapping the dimmed background goes to the clear listener.
		pageViews.getBackgroundView().setOnClickListener(clearClickListener);
		bindListeners();

		resultUI.showPanelThree();
		searchBar.hideRight();
		searchBar.showBackButton();
		setContentView(resultUI, fillLP);

		bindListeners();

		eventTracker = new ImageTaskQueue();
		Constants.enableLogin = true;
		// The history store and adapter, and then the loader, are set up before the first page
		// request.
		searchHistoryStore = new SearchHistoryDao(this);
		historyItems = AppUtils.getSearchHistoryItems(searchHistoryStore);
		historyAdapter = new StringListAdapter(this, historyItems, screenWidth);
		getApplicationContext();
		loader = new ContentLoadHandler(progressBar, statusText, new FeatureSearchRecodeCallback(this));

		// The first page is requested from offset 0 without clearing, using the keyword from the
		// intent.
		loadResults(0, false);
		suggestionAdapter = new StringListAdapter(this, suggestions, screenWidth);
		suggestionListView.setAdapter(suggestionAdapter);
		historyListView.setAdapter(historyAdapter);
	}

	@Override
	public final void onItemClick(int position) {
		// Positions at or past results.size(), such as the footer row, are ignored.
		if (position >= results.size()) {
			return;
		}
		WorldPoiPair worldPoiPair = results.get(position);
		// A pair with no countryPoi opens feature content by id and name. Otherwise category
		// "Countries" opens the country home page, and any other category opens GoalActivity.
		if (AppUtils.isEmptyObject(worldPoiPair.countryPoi)) {
			WorldFeature item = worldPoiPair.worldFeature;
			Intent intent = new Intent(getApplicationContext(),
					FeatureContentActivity.class);
			Bundle b = new Bundle();
			b.putInt("featureId", item.featureId);
			b.putString("name", item.featureName);
			intent.putExtras(b);
			startActivity(intent);
			overridePendingTransition(R.anim.leftin, R.anim.rightout);

		} else {
			if (worldPoiPair.countryPoi.category.equals("Countries")) {
				CountryDestPoiItem item = worldPoiPair.countryPoi;
				new ActivityNavigator(this, CountryHomePageActivity.class, this).startCountryDestPoi(item);
			} else {
				CountryDestPoiItem item = worldPoiPair.countryPoi;
				new ActivityNavigator(this, GoalActivity.class, this).startCountryDestPoi(item);
			}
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
	public final void onRefresh() {
		// Reports the current page position; the third argument is a fixed label string.
		trackPageRoll(selectedPosition, 3, "\u70ed\u95e8\u57ce\u5e02");
	}

	@Override
	public final void onPageSelected(int position) {
		// Selecting page 1 cancels everything queued in eventTracker.
		if (position == 1) {
			eventTracker.cancelAll();
		}
	}

	@Override
	public final void onPageScrolled(int position) {
		// Negative positions clamp to 0, so -1 gives 0 and 3 stays 3.
		selectedPosition = position <= 0 ? 0 : position;
	}

	

	/**
	 * Each call starts a new suggestion thread.
	 */
	public final void startBackgroundLoad() {
		new FeatureSearchSuggestThread(this).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return to the activity, a background task runs the history callback.
		new BackgroundTask(new FeatureSearchHistoryCallback(this)).start();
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
	 * Wires the clear button and the search box's touch, editor action, focus and text-change
	 * handlers.
	 */
	private void bindListeners() {
		clearButton.setOnClickListener(new FeatureSearchClearClickListener(this));
		searchInput.setOnTouchListener(new FeatureSearchTouchListener(this));
		searchInput.setOnEditorActionListener(new FeatureSearchEditorActionListener(this));
		searchInput.setOnFocusChangeListener(new FeatureSearchFocusListener(this));
		searchInput.addTextChangedListener(new FeatureSearchTextWatcher(this));
	}

	public final void showPageBar() {
		pageViews.getBackgroundView().setVisibility(View.VISIBLE);
	}

	private void loadResults(int startIndex, boolean clear) {
		// Set before the thread starts, so the scroll handler cannot start a second request while
		// this one runs.
		loading = true;
		new Thread(new FeatureSearchPageLoader(this, clear, startIndex)).start();
	}

	/**
	 * Takes the cursor, the background view and both lists off screen and closes the keyboard for
	 * the window of the given view.
	 */
	public final void hideSearchPanel(View view) {
		searchInput.setCursorVisible(false);
		android.support.v4.a.a_2.hideDeleteIcon(searchBar);
		pageViews.getBackgroundView().setVisibility(View.GONE);
		if (suggestionListView.getVisibility() == View.VISIBLE) {
			suggestionListView.setVisibility(View.GONE);
		}
		if (historyListView.getVisibility() == View.VISIBLE) {
			historyListView.setVisibility(View.GONE);
		}
		inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public final void performSearch(String searchKey, View view) {
		hideSearchPanel(view);
		// One fixed key clears the stored history instead of searching, and no page is requested
		// then.
		if (searchKey.equals("\u6e05\u9664\u641c\u7d22\u8bb0\u5f55")) {
			searchHistoryStore.clearRecords();
		} else {
			// An existing key is removed and added again, so the store holds it once.
			if (!searchHistoryStore.containsRecord(searchKey)) {
				searchHistoryStore.addRecord(searchKey);
			} else {
				searchHistoryStore.removeRecord(searchKey);
				searchHistoryStore.addRecord(searchKey);
			}
			keyword = searchKey;
			pageIndex = 0;
			// If paging had ended, the footer is added back and the adapter set again so the
			// footer row shows for the new search.
			if (footerAdded) {
				resultListView.addFooterView(footerView);
				footerAdded = false;
				if (searchResultAdapter != null) {
					resultListView.setAdapter(searchResultAdapter);
				}
			}
			// The new search starts at offset 0 with clear set, so the old results are replaced.
			loadResults(0, true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key opens a popup anchored on the search bar, and the key still goes to the
			// default handling.
			super.showPopup(searchBar, null, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The index of the last row on screen, for example first row 5 with 4 rows visible gives
		// 8.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer row sits at index results.size(), so it being the last visible row when
		// scrolling stops (state 0, idle) loads the next page from that offset; loading blocks a
		// second request while one runs, and footerAdded any after the last page. E.g. 8 results
		// with the footer at 8 loads from offset 8.
		if (lastVisibleItem == results.size() && !footerAdded && !loading && scrollState == 0) {
			loadResults(results.size(), false);
		}

		// States 1 and 2 (touch scroll and fling) cancel every task queued in eventTracker while
		// the list moves.
		if (2 == scrollState || 1 == scrollState) {
			eventTracker.cancelAll();
		}
	}
}
