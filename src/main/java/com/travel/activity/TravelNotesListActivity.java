/*
 * Searches and lists travel notes for one country. onCreate reuses a ResultsPanel, hiding its
 * pager and scroll overlays and using the third overlay's list for notes. It also wires the search
 * box to listener classes and resolves the country from the intent, preferring a passed cell's
 * root id. Loading runs on background threads, and showBlogs fills the list or the empty view.
 * Keyword choices go through onKeywordSelected, which updates SearchHistoryDao, records
 * selectedKeyword and starts another load, while hideSearchPanel closes the suggestion lists, the
 * mask and the keyboard.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.PoiBlogAdapter;
import com.cx.adapters.StringListAdapter;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;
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
import com.brimeto.online.shared.PoiBlog;
import com.brimeto.util.AppSession;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TravelNotesListActivity extends BaseActivity implements RefreshListener,ItemClickListener,PageListener {

	ImageView clearButton;
	
	/**
	 * Search history read from historyDao; showKeywordList reads it again before each display.
	 */
	List<String> keywords;
	
	SearchHistoryDao historyDao;
	
	StringListAdapter keyAdapter;
	
	StringListAdapter nameAdapter;
	
	InputMethodManager inputMethodManager;
	
	EditText searchInput;
	
	SearchBar searchBox;
	
	private ProgressBar progressBar;
	
	/**
	 * Set from the local CountryInfo id when a record exists, otherwise 0; passed to every
	 * PoiBlogAdapter.
	 */
	int displayMode;
	
	ContentLoadHandler contentLoader;
	
	private TextView titleText;
	
	DesktopDao desktopDao;
	
	LoginLayout loginLayout;
	
	/**
	 * Read from the extras, then replaced by the cell's rootPoiId when a non-empty cell is passed.
	 */
	long countryId;
	
	private PagedScrollView scrollView;
	
	private PagerView pagerView;
	
	ListView blogList;
	
	PoiBlogAdapter blogAdapter;
	
	List<PoiBlog> blogs = new ArrayList<PoiBlog>();
	
	/**
	 * Image loads for the blog adapter; cancelled when page 1 is selected.
	 */
	ImageTaskQueue taskQueue;
	
	private Cell cell;
	
	private int pageIndex = 0;
	
	LinkedList<CountryInfo> recentEntries = new LinkedList<CountryInfo>();
	
	/**
	 * Last keyword chosen; the empty view names it when no notes match.
	 */
	String selectedKeyword;
	
	List<String> nameItems = new ArrayList<String>();
	
	Handler handler = new TravelNotesSearchHandler(this);
	
	DownloadDao downloadDao;

	ListView nameList;
	
	ListView keyList;

	private View.OnClickListener clickListener = new TravelNotesClickListener(this);

	private AdapterView.OnItemClickListener blogClickListener = new TravelNotesItemClickListener(this);

	private AdapterView.OnItemClickListener nameClickListener = new TravelNotesNameItemClickListener(this);
	
	private AdapterView.OnItemClickListener keyClickListener = new TravelNotesKeyItemClickListener(this);
	
	SearchEmptyView emptyView;
	
	private CountryInfo countryInfo;

	/**
	 * Shows the loaded blogs, or the empty view when there are none.
	 */
	void showBlogs(int page) {
		// Builds a new adapter on each non-empty call instead of updating the previous one.
		if (AppUtils.isEmptyObject(blogs)) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.showNoResultFor(selectedKeyword);
		} else {
			emptyView.setVisibility(View.GONE);
			blogAdapter = new PoiBlogAdapter(this, blogs, taskQueue, displayMode, countryId);
			blogList.setAdapter(blogAdapter);
		}
	}

	void showKeywordList() {
		keyList.setVisibility(View.VISIBLE);
		// When keyAdapter exists, reloads history and resizes keyList to the new item count before
		// notifying the adapter, so the list height matches its rows.
		if (keyAdapter != null) {
			keywords = AppUtils.getSearchHistoryItems(historyDao);
			keyAdapter.setNames(keywords);
			AppUtils.adjustListHeight(screenWidth, keywords.size(), keyList);
			keyAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The mask is the login layout's background view, whose clicks go to clickListener.
	 */
	void showMaskView() {
		loginLayout.getBackgroundView().setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		// The screen name is set before tagging so that analytics records this screen under it.
		screenName = "add_destination";
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		int width = screenWidth;
		int height = screenHeight;
		int mode = Constants.shareMode;
		ResultsPanel resultsPanel = new ResultsPanel(this, this, width, height, 0, 0, null,  null, this, mode, false);
		loginLayout = resultsPanel.getResultsView();
		new LinearLayout(this).setOrientation(LinearLayout.VERTICAL);
		
		ResultListView content = loginLayout.getContent();
		pagerView = content.statusOverlay;
		scrollView = content.secondaryOverlay;
		// Only the tertiary overlay is used here; the pager and scroll overlays stay hidden.
		pagerView.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);

		content.tertiaryOverlay.setVisibility(View.VISIBLE);
		blogList = content.tertiaryOverlay.listView;
		blogList.setOnItemClickListener(blogClickListener);

		content.tertiaryOverlay.hideHeader(View.GONE);
		content.tertiaryOverlay.hideSideBar(View.GONE);
		
		titleText = content.getMessageView();
		progressBar = content.getProgressBar();
		content.setGravity(Gravity.CENTER);
		
		searchBox = resultsPanel.headerPanel;
		clearButton = searchBox.clearButton;
		searchInput = searchBox.searchInput;
		searchInput.setHint("搜索游记");
		searchBox.hideRight();

		keyList = resultsPanel.listFour;
		nameList = resultsPanel.listThree;
		nameList.setOnItemClickListener(nameClickListener);

		keyList.setOnItemClickListener(keyClickListener);

		loginLayout.getBackgroundView().setOnClickListener(clickListener);

		emptyView = resultsPanel.emptyPanel;
		resultsPanel.showPanelThree();
		searchBox.showBackButton();
		searchBox.showSearchBox();
		
		setContentView(resultsPanel, params);

		clearButton.setOnClickListener(new TravelNotesSearchClearClickListener(this));
		
		searchInput.setOnTouchListener(new TravelNotesSearchTouchListener(this));
		
		searchInput.setOnEditorActionListener(new TravelNotesEditorActionListener(this));

		searchInput.setOnFocusChangeListener(new TravelNotesFocusChangeListener(this));

		searchInput.addTextChangedListener(new TravelNotesSearchWatcher(this));

		// Assumes the intent carries extras; countryId reads as 0 when the key is missing.
		Bundle extras = getIntent().getExtras();
		cell = (Cell) extras.getSerializable("cell");
		extras.getSerializable("desktop");
		countryId = extras.getLong("countryId");
		taskQueue = new ImageTaskQueue();
		
		// Sets a global flag shared through Constants.
		Constants.enableLogin = true;
		
		historyDao = new SearchHistoryDao(this);
		desktopDao = new DesktopDao(this);
		downloadDao = new DownloadDao(this);
		
		keywords = AppUtils.getSearchHistoryItems(historyDao);
		keyAdapter = new StringListAdapter(this, keywords, screenWidth);

		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// A non-empty cell overrides the countryId extra before the local lookup below.
		if (!AppUtils.isEmptyObject(cell)) {
			countryId = cell.rootPoiId;
		}
		
		countryInfo = desktopDao.getDesktop(countryId, 0);
		
		if(!AppUtils.isEmptyObject(countryInfo))
			displayMode = (int) countryInfo.id;

		TravelNotesReloadListener reloadListener = new TravelNotesReloadListener(this);
		getApplicationContext();
		contentLoader = new ContentLoadHandler(progressBar, titleText, reloadListener);

		// The load thread starts before the name and key adapters are attached below.
		loadHistory();
		
		nameAdapter = new StringListAdapter(this, nameItems, screenWidth);
		nameList.setAdapter(nameAdapter);
		
		keyList.setAdapter(keyAdapter);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On restart, data is reloaded through a BackgroundTask with TravelNotesDataListener
		// instead of the thread that loadHistory starts.
		new BackgroundTask(new TravelNotesDataListener(this)).start();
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
	 * Starts a new TravelNotesSearchThread on every call.
	 */
	public final void startSearchThread() {
		Thread thread = new TravelNotesSearchThread(this);
		thread.start();
	}

	private void loadHistory() {
		Thread loader = new Thread(new TravelNotesDataLoadTask(this));
		loader.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key opens the popup anchored on the search box, and the event still reaches
			// the superclass.
			super.showPopup(searchBox, null, null);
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
	public final void onItemClick(int position) {
		// position must be a valid index into blogs. A null entry, or a failed network check,
		// opens nothing; otherwise the note's url is passed to LoadingHtmlActivity with a slide
		// transition.
		PoiBlog blog = blogs.get(position);
		if (blog != null) {
			if (AppUtils.checkNetworkAndNotify(getApplicationContext())) {
				Intent intent = new Intent(getApplicationContext(), LoadingHtmlActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", blog.url);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.leftin, R.anim.rightout);
			}
		}
	}

	@Override
	public final void onRefresh() {
		// Reports the position last stored by onPageScrolled, together with a fixed count and
		// label.
		trackPageRoll(selectedPosition, 3, "热门城市");
	}
	
	@Override
	public final void onPageSelected(int position) {
		// Selecting page 1 cancels any pending image loads.
		if (position == 1) {
			taskQueue.cancelAll();
		}
	}

	@Override
	public final void onPageScrolled(int index) {
		// Negative indices are clamped to 0; for example, -1 stores 0 and 2 stores 2.
		selectedPosition = index > 0 ? index : 0;
	}

	final void onKeywordSelected(String keyword, View anchor) {
		hideSearchPanel(anchor);
		// The literal clear-history entry wipes all records and starts no search. Any other
		// keyword is removed first if it is already stored and then added, so it keeps a single
		// fresh record. It then becomes selectedKeyword and a load starts.
		if (keyword.equals("清除搜索记录")) {
			historyDao.clearRecords();
		} else {
			if (!historyDao.containsRecord(keyword)) {
				historyDao.addRecord(keyword);
			} else {
				historyDao.removeRecord(keyword);
				historyDao.addRecord(keyword);
			}
			selectedKeyword = keyword;
			loadHistory();
		}
	}

	/**
	 * The passed view only supplies the window token for hiding the soft keyboard; the mask and
	 * both suggestion lists are hidden as well.
	 */
	public final void hideSearchPanel(View hideKeyboard) {
		searchInput.setCursorVisible(false);
		android.support.v4.a.a_2.hideDeleteIcon(searchBox);
		loginLayout.getBackgroundView().setVisibility(View.GONE);
		
		if(nameList.getVisibility() ==View.VISIBLE) {
			nameList.setVisibility(View.GONE);
		}
		if(keyList.getVisibility() == View.VISIBLE) {
			keyList.setVisibility(View.GONE);
		}
		
		inputMethodManager.hideSoftInputFromWindow(hideKeyboard.getWindowToken(), 0);
	}

}
