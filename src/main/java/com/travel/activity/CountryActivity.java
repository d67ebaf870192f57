/*
 * Lists one country's destinations as a paged grid and opens GoalActivity for a tapped destination
 * or OverviewActivity for the country overview. onCreate takes the country id and name from the
 * extras, then overrides them from poiLink and after that from poiMark, so poiMark wins when both
 * are present. It builds the ResultsPanel, attaches CountryCallback to the ContentLoadHandler and
 * starts CountryLoader on a new thread. buildAdapter copies cells into displayCells and turns a
 * leading type-1 cell into the adapter's header. onItemClick indexes displayCells, while onFinish
 * reads cells directly.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.handler.ContentLoadHandler;
import com.cx.callback.FinishListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.widget.LoginLayout;
import com.cx.widget.ResultListView;
import com.cx.widget.PagerView;
import com.cx.widget.WorldTileView;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "HandlerLeak", "NewApi" })
public class CountryActivity extends BaseActivity implements RefreshListener,
		ItemClickListener, FinishListener, PageListener {

	private WorldTileView titleBar;
	private LoginLayout pageLayout;
	private ProgressBar progressBar;
	private TextView titleText;
	ContentLoadHandler handler;

	private int pageIndex = 0;
	// Rebuilt on each buildAdapter call; onItemClick positions index this list, which leaves out a
	// leading type-1 cell.
	List<Cell> displayCells = new ArrayList<Cell>();
	com.cx.desktop.CellListAdapter adapter;
	private String countryName;
	private PoiLink poiLink;
	private PoiMark poiMark;

	PagerView mapController;
	long countryId;

	ImageTaskQueue helper;
	// The full loaded list. buildAdapter and onFinish both read entry 0, so the list must hold at
	// least one cell before either runs.
	List<Cell> cells;

	// Returns 0 whatever activity is passed.
	static int getInitialPage(CountryActivity activity) {
		return 0;
	}

	/**
	 * Fills the displayed cells and creates the adapter. A first cell of type 1
	 * is not listed but handed to the adapter as the header.
	 */
	static void buildAdapter(CountryActivity activity, int page) {
		// index starts at 1 so the header branch skips entry 0. For example, cells of types 1, 2,
		// 2 give displayCells holding the last two, and the first becomes the header.
		int index = 1;
		activity.displayCells.clear();
		if (1 == activity.cells.get(0).type) {
			int size = activity.cells.size();
			for (; index < size; index++) {
				Cell cell = activity.cells.get(index);
				activity.displayCells.add(cell);
			}
			activity.adapter = new com.cx.desktop.CellListAdapter(activity,
					activity.displayCells, activity.helper, 0, 0L,
					activity.selectedPosition, activity.cells.get(0), 2,
					activity.mapController, activity);
			int meight = android.support.v4.a.a_2.getMeight(
					Constants.thumbHeight, 2, activity.displayCells.size());
			activity.adapter.scrollTo(meight);
			activity.adapter.fillRange(0, android.support.v4.a.a_2
					.getCountLine(2, activity.displayCells.size()));
			// Only this branch makes the activity the adapter's callback and adds a header.
			activity.adapter.setCallback(activity);
			activity.adapter.addHeader();
		} else {
			// Without a leading type-1 cell, every cell is listed and the header argument is null.
			int size = activity.cells.size();
			for (int i = 0; i < size; i++) {
				Cell cell = activity.cells.get(i);
				activity.displayCells.add(cell);
			}
			activity.adapter = new com.cx.desktop.CellListAdapter(activity,
					activity.displayCells, activity.helper, 0, 0L,
					activity.selectedPosition, null, 2,
					activity.mapController, activity);
			int meight = android.support.v4.a.a_2.getMeight(
					Constants.thumbHeight, 2, activity.displayCells.size());
			activity.adapter.scrollTo(meight);
			activity.adapter.fillRange(0, android.support.v4.a.a_2
					.getCountLine(2, activity.displayCells.size()));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		/**Set analytics screen tag**/
		android.support.v4.a.a_2.setTagScreen(analytics, "destination_list");

		AppSession.getInstance();
		AppSession.addActivity(CountryActivity.this);

		Bundle bundle = this.getIntent().getExtras();
		poiMark = (PoiMark) bundle.getSerializable("poi");
		poiLink = (PoiLink) bundle.getSerializable("poiLink");
		// countryId and countryName from the extras are only defaults; poiLink or poiMark below
		// replace them.
		countryId = bundle.getLong("countryId");
		countryName = bundle.getString("countryName");

		helper = new ImageTaskQueue();

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		/** Creating the main content view - Results Panel */
		com.cx.widget.ResultsPanel panel = new com.cx.widget.ResultsPanel(
				CountryActivity.this, this, screenWidth, screenHeight, 0L, 0,
				null, null, this, Constants.shareMode, false);

		/** Saving the controller */
		pageLayout = panel.getResultsView();
		ResultListView pagerLayout = pageLayout.getContent();
		mapController = pagerLayout.statusOverlay;
		mapController.setPageListener(this);
		mapController.setRefreshListener(this);
		titleText = pagerLayout.getMessageView();
		progressBar = pagerLayout.getProgressBar();
		pagerLayout.setGravity(Gravity.CENTER);
		/**
		 * Setting up the title bar, 1st - getting the panel and setting up the
		 * title bar.
		 **/
		titleBar = panel.getLoadingPanel();
		panel.showPanelOne();
		titleBar.hideIcons();

		/** Displaying the panel */
		setContentView(panel, params);


		// The name is the Chinese name unless it is null or empty, in which case the English name
		// is used; poiMark is checked after this, so its id and name override poiLink's.
		if (poiLink != null) {
			countryId = poiLink.id;
			if (poiLink.nameChs == null || poiLink.nameChs.equals("")) {
				countryName = poiLink.nameEng;
			} else {
				countryName = poiLink.nameChs;
			}
		}

		if (poiMark != null) {
			countryId = poiMark.id;
			if (poiMark.nameChs == null || poiMark.nameChs.equals("")) {
				countryName = poiMark.nameEng;
			} else {
				countryName = poiMark.nameChs;
			}
		}
		
		titleBar.setTitle(countryName);

		// The handler exists before the loader thread starts, so results posted from that thread
		// have a handler to reach.
		handler = new ContentLoadHandler(progressBar,titleText,new CountryCallback(this));
		Runnable runnable = new CountryLoader(this);
		Thread thread = new Thread(runnable);
		thread.start();
	}

	
	@Override
	protected void onRestart() {
		super.onRestart();
		// On restart, a BackgroundTask runs CountryLoadedListener.
		new BackgroundTask(new CountryLoadedListener(this)).start();
	
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {

		super.onStop();
		
		// The adapter is released on every stop once it exists; before the first load it is null
		// and this is skipped.
		if(adapter!=null){
			adapter.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The popup receives the title bar as its second argument, unlike CollectActivity,
			// which passes it as the first.
			super.showPopup(null, titleBar, null);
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
	public final void onItemClick(int index) {

		// The index refers to displayCells, so when a header cell exists, index 0 is entry 1 of
		// cells.
		Cell child = displayCells.get(index);
		
		if (child != null) {
			/**Send analytics event click_destination*/
			android.support.v4.a.a_2.clickDestination(analytics,"click_destination", "destination_list",child.name,countryName);
			// ActivityNavigator opens GoalActivity for the tapped cell.
			new ActivityNavigator(this, GoalActivity.class, this)
					.startWithCell(child);
		}
	}

	@Override
	public final void onRefresh() {

		if (displayCells != null && adapter != null) {
			// Refreshes the page window around the inherited selectedPosition with a span of 3,
			// and records the page roll under the country name.
			updatePageWindow(selectedPosition, helper, adapter, 3);
			trackPageRoll(selectedPosition, 3, countryName);
		}
	}

	@Override
	public final void onPageSelected(int index) {
		
		if (index == 0)
			helper.cancelAll();
	}

	@Override
	public final void onPageScrolled(int position) {
		selectedPosition = position;
	}

	@Override
	public final void onFinish() {

		// The overview always uses entry 0 of cells, passed to OverviewActivity both whole and by
		// its id.
		Cell cell = cells.get(0);
		if (cell != null) {
			/**Send analytics event click_country_overview*/
			android.support.v4.a.a_2.clickCountryOverview(analytics, countryName, "click_country_overview", "destination_list");
			Intent intent = new Intent(getApplicationContext(),
					OverviewActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("cell", cell);
			bundle.putInt("cellId", cell.id);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.leftin, R.anim.rightout);
		}

	}
}
