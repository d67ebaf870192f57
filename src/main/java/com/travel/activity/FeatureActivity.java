/*
 * Shows a paged list of discovery features with a search box and a stored search history. onCreate
 * builds a ResultsPanel, wires the search input listeners, and fills the history adapter from
 * SearchHistoryDao. It then requests the first page with loadFeatures(0) on a background thread.
 * Later pages are requested by onRefresh once the last item is selected. The loadingMore and
 * noMoreData flags gate those requests, and showFeatures renders each result. Searching records
 * the keyword and opens FeatureSearchRecodeActivity, and choosing a feature opens
 * FeatureContentActivity.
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
import com.cx.callback.IntCallback;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.data.SearchHistoryDao;
import com.cx.desktop.FeatureListAdapter;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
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
 * Acts on several callback interfaces: onIntValue opens a feature, onPageScrolled and onRefresh
 * drive paging, and onItemClick does nothing.
 */
@SuppressLint({ "NewApi", "HandlerLeak" })
public class FeatureActivity extends BaseActivity implements com.cx.callback.Marker, RefreshListener,
		ItemClickListener, IntCallback, PageListener {

	private LoginLayout header;
	PagerView scrollView;
	FeatureListAdapter featureList;
	// Read by showFeatures and onRefresh; while false, the list keeps an extra loading row and
	// further pages may be requested.
	boolean noMoreData;
	// True from the moment onRefresh requests a page until showFeatures renders it, which stops
	// duplicate page requests.
	boolean loadingMore;
	ImageTaskQueue taskQueue;
	List<WorldFeature> features;
	int pageIndex = 0;
	
	private SearchBar searchBar;
	ListView resultList;
	ListView historyList;
	
	EditText searchInput;
	ImageView clearButton;
	
	// Backs featureAdapter on resultList and starts empty.
	List<String> searchResults = new ArrayList<String>();
	List<String> searchHistory;
	
	StringListAdapter historyAdapter;
	StringListAdapter featureAdapter;
	
	SearchHistoryDao historyStore;
	
	InputMethodManager inputManager;
	
	WorldFeatureAndPoi featurePoi;
	private AdapterView.OnItemClickListener resultClickListener = new FeatureItemClickListener(this);	
	private AdapterView.OnItemClickListener historyClickListener = new FeatureHistoryItemClickListener(this);
	
	private ProgressBar progressBar;
	private TextView titleText;
	ContentLoadHandler loader;
	
	private View.OnClickListener headerClickListener = new FeatureViewClickListener(this);
	
	Handler handler = new FeatureSearchHandler(this);

	final void showFeatures(int what)
	{
		// Clearing the flag here lets the next onRefresh request another page.
		loadingMore = false;
		int scrollY = scrollView.getScrollY();
		
		if(historyAdapter != null)
		{
			historyAdapter.notifyDataSetChanged();
		}
		
		if(featureList != null)
		{
			featureList.setEmptyVisibility(View.GONE);
		}
		
		// The list moves back up from its loading row only while more pages remain.
		if(scrollY != 0 && !noMoreData)
		{
			scrollView.resetScroll();
		}
		
		// The adapter is built once with the current selectedPosition; later pages only swap in
		// the grown features list.
		if(featureList == null)
		{
			featureList = new FeatureListAdapter(features, this, this, taskQueue,
					selectedPosition, scrollView, this, 1);
		}
		else
		{
			featureList.setFeatures(features);
		}
		
		// The 880 and 1 here match pageHeight and visibleCount set on scrollView in onCreate, so
		// change them together. For example, with more pages pending and a computed height H, the
		// list scrolls to H+80 to leave room for the loading row.
		int height = android.support.v4.a.a_2.getMeight(880, 1, features.size());
		int contentHeight = !noMoreData ? height + 80 : height;
		featureList.scrollTo(contentHeight);
		featureList.fillRange(0, android.support.v4.a.a_2.getCountLine(1, features.size()));
		
		// The trailing empty or loading view stays only while more pages remain.
		if(!noMoreData)
		{
			featureList.showEmptyView(features.size());
		}
		else
		{
			featureList.removeEmptyView();
		}
	}

	// Does nothing until onCreate has built historyAdapter. The history is read from the store
	// each time, so recent searches appear, and the list height is adjusted to the item count.
	final void showHistoryList()
	{
		if(historyAdapter != null)
		{
			showHeader();
			resultList.setVisibility(View.GONE);
			historyList.setVisibility(View.VISIBLE);
			searchHistory = AppUtils.getSearchHistoryItems(historyStore);
			historyAdapter.setNames(searchHistory);
			AppUtils.adjustListHeight(screenWidth, searchHistory.size(), historyList);
			historyAdapter.notifyDataSetChanged();
		}
	}

	// Only changes VISIBLE to GONE, so an INVISIBLE button is left alone; showClearButton likewise
	// only changes GONE.
	final void hideClearButton()
	{
		if(clearButton.getVisibility() == View.VISIBLE)
		{
			clearButton.setVisibility(View.GONE);
		}
	}

	final void showClearButton()
	{
		if(clearButton.getVisibility() == View.GONE)
		{
			clearButton.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen reloads data through a BackgroundTask with FeatureDataListener.
		new BackgroundTask(new FeatureDataListener(this)).start();
	} 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppSession.getInstance();
		AppSession.addActivity(this);

		screenName = "discover_list";
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);
		
		taskQueue = new ImageTaskQueue();

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
    	int screenWidth = FeatureActivity.screenWidth;
    	int screenHeight = FeatureActivity.screenHeight;

    	int flagMode = Constants.flagMode;
    	
    	ResultsPanel panel = new ResultsPanel(this, this, screenWidth, 
    			screenHeight, 0L, 0, null, null, this, flagMode, false);
		LinearLayout layout = null;
    	layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		
		header = panel.getResultsView();

		ResultListView content = header.getContent();
		scrollView = content.statusOverlay;
		scrollView.setPageListener(this);
		scrollView.setRefreshListener(this);
		scrollView.setPageListener(this);
		
		// Must agree with the 880 and 1 used in showFeatures' height and line calculations.
		scrollView.pageHeight = 880;
		scrollView.visibleCount = 1;
		scrollView.pageCount = 1;

		titleText = content.getMessageView();
		progressBar = content.getProgressBar();
		content.setGravity(Gravity.CENTER);
		
		searchBar = panel.headerPanel;
		clearButton = searchBar.clearButton;
		
		searchInput = searchBar.searchInput;
		searchInput.setSingleLine();
		// Gives the keyboard a search action key, which FeatureEditorActionListener receives.
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setHint("搜索发现");
		
		historyList = panel.listThree;
		resultList = panel.listFour; 
		
		resultList.setOnItemClickListener(resultClickListener);
		historyList.setOnItemClickListener(historyClickListener);
		
		header.getLoginPanel().setOnClickListener(headerClickListener );
		
		clearButton.setOnClickListener(new FeatureClearClickListener(this));
		searchInput.setOnTouchListener(new FeatureTouchListener(this));
		searchInput.setOnEditorActionListener(new FeatureEditorActionListener(this));
		searchInput.setOnFocusChangeListener(new FeatureFocusListener(this));
		searchInput.addTextChangedListener(new FeatureTextWatcher(this));
		
		panel.showPanelThree();
		searchBar.showSearchBox();
		searchBar.hideClearButton();
		
		setContentView(panel, lp);
        historyStore = new SearchHistoryDao(this);
        // The history must be loaded before the adapter is built, because the adapter is given
        // this list.
        searchHistory = AppUtils.getSearchHistoryItems(historyStore);  
        
        List<String> items = searchHistory;
        int w = FeatureActivity.screenWidth;
        historyAdapter = new StringListAdapter(this, items, w);
        inputManager = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);

		ProgressBar progress = progressBar;
		TextView text = titleText;
		FeatureUpdateListener listener  = new FeatureUpdateListener(this);
		Context context = getApplicationContext();
		loader = new ContentLoadHandler(progress, text, listener);

        // The first page starts at offset 0; onRefresh later passes features.size() as the next
        // offset.
        loadFeatures(0);
        
        List<String> items2 = searchResults;
        int width = FeatureActivity.screenWidth; 
        featureAdapter = new StringListAdapter(this, items2, width);
        resultList.setAdapter(featureAdapter);
        historyList.setAdapter(historyAdapter);
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Pairs with the release call in onStop, so a list that exists gets its first items
		// refreshed on return.
		if(!AppUtils.isEmptyObject(featureList))
		{
			featureList.refreshFirstItems();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(featureList != null)
		{
			featureList.release();
		}
	}

	
	// Each call runs a FeatureLoadTask on a new plain Thread; the index is the start offset, for
	// example 20 when 20 features are already loaded.
	private void loadFeatures(int index)
	{
		FeatureLoadTask task = new FeatureLoadTask(this, index);
		new Thread(task).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			super.showPopup(searchBar, null, null);
		}
        return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		AppUtils.startTimer(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
	} 

	@Override
	public final void onItemClick(int index) {
		
	}

	@Override
	public final void onIntValue(int id) {
		
		// id must be a valid index into features, since get throws for an index outside the list.
		WorldFeature feature = features.get(id);
		android.support.v4.a.a_2.clickFeature(analytics, "发现", "发现",
				feature.featureName, "click_feature", 
				screenName);
		
		Intent intent = new Intent(this.getApplicationContext(), FeatureContentActivity.class);
		Bundle bundle = new Bundle();
		// The feature id and name travel as extras to FeatureContentActivity.
		bundle.putInt("featureId", feature.featureId);
		bundle.putString("name", feature.featureName);
		intent.putExtras(bundle); 
		startActivity(intent);
		overridePendingTransition(R.anim.leftin, R.anim.rightout);  
	} 

	@Override
	public final void onPageSelected(int pageIndex) {
		
		// Returning to page 0 cancels all pending image work in the queue.
		if(pageIndex == 0)
		{
			ImageTaskQueue taskQueue = this.taskQueue;
			taskQueue.cancelAll();
		}
	}   

	@Override
	public final void onPageScrolled(int pageIndex) {
		  
		int index = pageIndex;
		
		// Clamps to the last item. For example, with 5 features, page 7 becomes index 4. When
		// features is null, no clamping happens.
		if(features != null && index >= features.size())
		{
			index = features.size() - 1;
		}
		
		selectedPosition  = index;
		trackPageRoll(index, 3, "发现");
	}

	@Override
	public final void onRefresh() {

		// Updates the visible window around selectedPosition. For example, with 10 features and
		// selectedPosition 9, when no load is running and more pages exist, it asks for the page
		// starting at 10.
		if(features != null)
		{
			int listCount = features.size();
			int start  = listCount - 1;
			int index = selectedPosition;
			ImageTaskQueue taskQueue = this.taskQueue;
			FeatureListAdapter adapter = featureList;
			updatePageWindow(index, taskQueue, adapter, 1);
			
			// Load the next page once the last item is reached
			if(this.selectedPosition == start && !loadingMore && !noMoreData)
			{
				scrollView.prepareLoadMore();
				loadFeatures(features.size()); 
				featureList.setEmptyVisibility(View.VISIBLE); 
				// Set after the request starts; showFeatures clears it when the page arrives.
				loadingMore = true;
			}
		} 
	}

	final void showHeader() {
		header.getLoginPanel().setVisibility(View.VISIBLE);
	}  

	// The search panel is hidden first in every case.
	final void performSearch(String keyword, View view  ) {

		hideSearchPanel(view);
		String clear = "清除搜索记录";
		
		// The history's clear entry arrives here as a keyword; choosing it wipes the stored
		// history and starts no search.
		if(keyword.equals(clear))
		{
			historyStore.clearRecords();
		}
		else
		{
			if(!historyStore.containsRecord(keyword))
			{
				historyStore.addRecord(keyword);
			}
			else
			{
				// A repeated keyword is removed and added again, so it stays a single record that
				// was added most recently.
				historyStore.removeRecord(keyword);
				historyStore.addRecord(keyword);
			}
			
			Class<?> cls = FeatureSearchRecodeActivity.class;
			ActivityNavigator navigator = 
					new ActivityNavigator(this, cls, this);
			navigator.startWithKey(keyword);
		}
	}
	
	// The given view supplies the window token needed to hide the soft keyboard; both lists are
	// hidden only if they are currently visible.
	public final void hideSearchPanel(View view) {
		header.getLoginPanel().setVisibility(View.GONE);
		searchInput.setCursorVisible(false);
		clearButton.setVisibility(View.GONE);
		
		if(resultList.getVisibility() == View.VISIBLE)
		{
			resultList.setVisibility(View.GONE);
		}
		
		if(historyList.getVisibility() == View.VISIBLE)
		{
			historyList.setVisibility(View.GONE);
		}
		
		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	} 
	
	// Runs FeatureSearchThread on its own thread rather than the UI thread.
	public final void reloadFeatures() {

		FeatureSearchThread searchTask = new FeatureSearchThread(this);
		searchTask.start();
	}
	
}
