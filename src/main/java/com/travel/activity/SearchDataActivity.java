/*
 * Shows destination search results for a keyword passed in the launching intent, with a
 * search-history list and a suggestion list laid over the results. onCreate pulls the views out of
 * a ResultsPanel, wires the listener objects and history adapter, and then calls loadHistory,
 * which starts a SearchDataLoadTask thread. The static helpers take the activity as a parameter
 * and read its shared fields: showResults reads poiItems and keyword, and showHistory rereads the
 * history records from SearchHistoryDao. submitSearch records the new term, replaces keyword and
 * starts another load, so poiItems must be refilled before showResults runs again.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.CountryDestAdapter;
import com.cx.adapters.StringListAdapter;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.data.SearchHistoryDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagedScrollView;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.cx.widget.SearchEmptyView;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * show search result
 */
public class SearchDataActivity extends BaseActivity implements RefreshListener, PageListener, ItemClickListener 
{	
	EditText searchInput;
	ImageView clearButton;
	ListView resultListView;
	ListView historyListView;
	ListView suggestListView;
	private ProgressBar progressBar;
	List<String> historyList;
	StringListAdapter suggestAdapter;
	List<String> suggestions = new ArrayList<String>();
	/**
	 * Current search term: set from the "key" extra in onCreate, replaced by submitSearch, and
	 * shown by the empty view when there are no results.
	 */
	String keyword;
	long countryId;
	private int tabIndex =0;
	/**
	 * Result list that showResults checks and onItemClick indexes into, so click positions must
	 * stay within its size.
	 */
	List<CountryDestPoiItem> poiItems;
	/**
	 * Task queue that is handed to every CountryDestAdapter and cleared when page 1 is selected.
	 */
	ImageTaskQueue searchHistory;
	ContentLoadHandler loader;
	StringListAdapter historyAdapter;
	SearchEmptyView noResultView;
	InputMethodManager inputMethodManager;
	private LoginLayout dropdownPanel;
	CountryDestAdapter resultAdapter;
    private TextView statusView;
    SearchBar searchBar;
	SearchHistoryDao searchHistoryDb;
	private PagedScrollView hintView;
	private PagerView tipView;
	
	/**
	 * The handler is built during field initialization, which runs on the thread that creates the
	 * activity, so it is bound to that thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SearchResultHandler(this);
	
	/**
	 * Each listener object receives this activity at construction and is attached to its view in
	 * onCreate, so none of them can fire before the views exist.
	 */
	private AdapterView.OnItemClickListener resultClickListener = new SearchItemClickListener(this);
	
	private AdapterView.OnItemClickListener suggestClickListener = new SearchDataCityItemClickListener(this);
	
	private AdapterView.OnItemClickListener historyClickListener = new SearchDataItemClickListener(this);
	
	private View.OnClickListener clearClickListener = new SearchDataClickListener(this);

	static int getStatus(SearchDataActivity activity)
	{
		return 0;
	}

	// shows the search results, or the empty view when there are none
	static void showResults(SearchDataActivity activity, int status)
	{
		// historyAdapter is only assigned late in onCreate, so this guard lets the helper run
		// before then.
		if (activity.historyAdapter != null) 
		{
			activity.historyAdapter.notifyDataSetChanged();
		}
		// A null or empty poiItems shows the empty view naming the keyword and hides the list; any
		// other value rebuilds the list.
		if (AppUtils.isEmptyObject(activity.poiItems)) 
		{
			activity.noResultView.setVisibility(View.VISIBLE);
			activity.noResultView.showNoResultFor(activity.keyword);
			activity.resultListView.setVisibility(View.GONE);
		} 
		else 
		{
			activity.noResultView.setVisibility(View.GONE);
			activity.resultListView.setVisibility(View.VISIBLE);
			// A new adapter is built on every call instead of refreshing resultAdapter, so the
			// list always reflects the current poiItems object.
			activity.resultAdapter = new CountryDestAdapter(activity,activity.poiItems,activity.searchHistory);
			activity.resultListView.setAdapter(activity.resultAdapter);
		}
	}

	// reloads the search history list and shows it
	static void showHistory(SearchDataActivity activity)
	{
		if (activity.historyAdapter != null)
		{
			// Rereads the records from the database so that terms saved by submitSearch appear,
			// then sizes the list to the item count. Without an adapter, only the visibility
			// changes.
			activity.historyList = AppUtils.getSearchHistoryItems(activity.searchHistoryDb);
			activity.historyAdapter.setNames(activity.historyList);
			AppUtils.adjustListHeight(screenWidth, activity.historyList.size(), activity.historyListView);
			activity.historyAdapter.notifyDataSetChanged();
		}
		activity.historyListView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration with AppSession here is paired with removeActivity in onDestroy.
		AppSession.getInstance();
		AppSession.addActivity(this);
		//当前页面的标识，用于打标签使用
		screenName = "add_destination";
		android.support.v4.a.a_2.setTagScreen(analytics,screenName);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		Intent intent = this.getIntent();
		
		Bundle bundle = intent.getExtras();
		
		// getExtras() must return a bundle. A missing "key" leaves keyword null, and a missing
		// "countryId" gives 0.
		keyword = bundle.getString("key");
		
		countryId = bundle.getLong("countryId");
		
		RelativeLayout.LayoutParams fill = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		ResultsPanel panelThree = new ResultsPanel(this, this, screenWidth, screenHeight, 0L, 0, null, null, this, Constants.shareMode, false);
		dropdownPanel = panelThree.getResultsView();

		LinearLayout layout = new LinearLayout(this);		
		layout.setOrientation(LinearLayout.VERTICAL);	
		
		ResultListView view = dropdownPanel.getContent();		
		// The result view has three overlays. Only the tertiary one, which holds the result list,
		// is shown, with its header and side bar hidden.
		tipView = view.statusOverlay;
		hintView = view.secondaryOverlay;
		tipView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		view.tertiaryOverlay.setVisibility(View.VISIBLE);
		resultListView = view.tertiaryOverlay.listView;
		resultListView.setVisibility(View.VISIBLE);
		resultListView.setOnItemClickListener(resultClickListener);
		view.tertiaryOverlay.hideHeader(View.GONE);
				
		view.tertiaryOverlay.hideSideBar(View.GONE);
		statusView = view.getMessageView();
		progressBar = view.getProgressBar();
		view.setGravity(Gravity.CENTER);
		
		searchBar = panelThree.headerPanel;
		clearButton = searchBar.clearButton;
		searchInput = searchBar.searchInput;
		searchInput.setSingleLine();
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		noResultView = panelThree.emptyPanel;
		searchInput.setText(keyword);
		
		historyListView = panelThree.listThree;
		suggestListView = panelThree.listFour;
		suggestListView.setOnItemClickListener(suggestClickListener);
		historyListView.setOnItemClickListener(historyClickListener);	
		// A tap on the dimmed background behind the dropdown runs clearClickListener.
		dropdownPanel.getBackgroundView().setOnClickListener(clearClickListener);		
		setupListeners();		
		panelThree.showPanelThree();
		searchBar.hideRight();
		searchBar.showBackButton();
		
		setContentView(panelThree, fill);
		setupListeners();		
		
		// The history adapter and loader are built after setContentView, and loadHistory starts
		// its thread only after historyAdapter exists.
		searchHistory = new ImageTaskQueue();		
		searchHistoryDb = new SearchHistoryDao(this);
		historyList = AppUtils.getSearchHistoryItems(searchHistoryDb);
		historyAdapter = new StringListAdapter(this, historyList, screenWidth);
		SearchDataLoadedListener loadCallback = new SearchDataLoadedListener(this);
		getApplicationContext();
		// The loader receives the progress bar and status text view together with the load
		// callback.
		loader = new ContentLoadHandler(progressBar,statusView,loadCallback);		
		loadHistory();		
		suggestAdapter = new StringListAdapter(this,suggestions,screenWidth);
		suggestListView.setAdapter(suggestAdapter);
		historyListView.setAdapter(historyAdapter);		
		
	}

	@Override
	protected void onRestart() 
	{

		super.onRestart();
		// Each return from the stopped state starts a new BackgroundTask.
		new BackgroundTask(new SearchDataLoadCallback(this)).start();
		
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
	protected void onStop() 
	{
		
		super.onStop();
		
	}
	
	private void setupListeners() 
	{
		clearButton.setOnClickListener(new SearchClearClickListener(this));
		
		searchInput.setOnTouchListener(new SearchTouchListener4(this));
		
		searchInput.setOnEditorActionListener(new SearchEditorActionListener4(this)); 
		
		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener2(this));
		
		searchInput.addTextChangedListener(new SearchTextWatcher4(this));
	}
	
public final void showOverlay() 
{
	dropdownPanel.getBackgroundView().setVisibility(View.VISIBLE);		
}

	/**
	 * Each call starts a separate thread running SearchDataLoadTask.
	 */
	private void loadHistory() 
	{
		new Thread(new SearchDataLoadTask(this)).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_MENU:
			// The menu key opens the shared popup anchored on the search bar. The event is still
			// passed to super, so default key handling also runs.
			super.showPopup(searchBar,null,null);
			break;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		AppSession.getInstance();
		
		AppSession.removeActivity(this);
		
		AppUtils.startTimer(SearchDataActivity.this);
		
	}

	@Override
	public final void onItemClick(int position) 
	{
		// A POI with a nonzero destCount, for example 3, opens CountryHomePageActivity. A
		// destCount of 0 opens GoalActivity.
		CountryDestPoiItem poi = poiItems.get(position);
		if(poi.destCount != 0)
		{
			new ActivityNavigator(SearchDataActivity.this,CountryHomePageActivity.class, this).startCountryDestPoi(poi);
		}
		else
		{
			new ActivityNavigator(SearchDataActivity.this,GoalActivity.class,this).startCountryDestPoi(poi);
		}
		
	}
	
	@Override
	public final void onRefresh() {
		// Reports the position last recorded by onPageScrolled.
		trackPageRoll(selectedPosition, 3, "热门城市");
	}

	@Override
	public final void onPageSelected(int position) 
	{
		if(position == 1)
		{			
			// Leaving for page 1 cancels the pending tasks in the shared queue.
			searchHistory.cancelAll();
		}
		
	}

	@Override
	public final void onPageScrolled(int position) 
	{
		
		// Negative positions are clamped, so -1 is stored as 0.
		if(position <=0)
		{
			selectedPosition = 0;
		}
		else
		{
			selectedPosition = position;
		}
		
	}
	
	public final void hidePanels(View v) 
	{
		// Closes every overlay, the caret and the soft keyboard. v only supplies the window token,
		// so it must be attached to a window.
		dropdownPanel.getBackgroundView().setVisibility(View.GONE);
		android.support.v4.a.a_2.hideDeleteIcon(searchBar);
		searchInput.setCursorVisible(false);
		if (suggestListView.getVisibility() == View.VISIBLE) 
		{
			suggestListView.setVisibility(View.GONE);
		}
		if (historyListView.getVisibility() == View.VISIBLE) 
		{
			historyListView.setVisibility(View.GONE);
		}
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	public final void runBackgroundTask() 
	{
		SearchQueryThread queryThread = new SearchQueryThread(this);
		queryThread.start();
	}
	
	public final void submitSearch(String parameter, View v)
	{
		hidePanels(v);

		// Choosing the "清除搜索记录" entry (clear search history) is treated as a command. It wipes the
		// stored records, and keyword and the results stay unchanged.
		if(parameter.equals("清除搜索记录"))
		{
			searchHistoryDb.clearRecords();
		}
		else
		{
			// A term that is already stored is removed and added again rather than stored twice,
			// so each term appears at most once.
			if (!searchHistoryDb.containsRecord(parameter)) 
			{
				searchHistoryDb.addRecord(parameter);
			}
			else
			{
				searchHistoryDb.removeRecord(parameter);
				
				searchHistoryDb.addRecord(parameter);				
			}
			
			keyword = parameter;
			
			hidePanels(v);
			
			loadHistory();	
		}	
	}
	
}
