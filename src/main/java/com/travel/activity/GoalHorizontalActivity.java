/*
 * Shows the sub-cells of one category cell in a grid. onCreate reads the cell, position and ids
 * from the intent extras and builds the results panel. It then starts GoalHorizontalLoader on a
 * new thread, whose results reach the screen through refreshHandler and GoalHorizontalCallback.
 * Clicking a grid item opens FeatureContentActivity for that sub-cell, while onFinish opens
 * NearByListActivity for the first cell, the one the grid leaves out. Redraws are scheduled with a
 * delay through one shared Runnable so that page changes can cancel them.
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

import com.cx.data.DesktopDao;
import com.cx.desktop.CellGridAdapter;
import com.cx.handler.ContentLoadHandler;
import com.cx.callback.FinishListener;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class GoalHorizontalActivity extends BaseActivity implements RefreshListener, ItemClickListener, FinishListener, PageListener {

	/**
	 * Destination id, used to look up the level in DesktopDao and passed on to both follow-up
	 * activities.
	 */
	long contentId;
	private PoiDistSubtypeHolder sub;
	Cell cell;
	int cellId;
	PoiMark destination;
	int pageIndex = 0;
	CellGridAdapter cellAdapter;
	/**
	 * Element 0 is the lead cell. showSubCells and onFinish both read index 0, so this list must
	 * be non-empty before either runs.
	 */
	List<Cell> cells;
	/**
	 * Holds cells without element 0. onItemClick indexes into this list, so grid positions are
	 * offsets into subCells, not into cells.
	 */
	List<Cell> subCells;
	PagerView mapPanel;
	com.cx.widget.SearchBar mapController;
	private DesktopDao dbAccess;
	ImageTaskQueue tracker;
	private LoginLayout layoutHolder;
	private ProgressBar progressBar;
	private TextView titleView;
	ContentLoadHandler refreshHandler;

	/**
	 * Stays 0 unless onCreate finds a desktop record for contentId.
	 */
	int level;
	private double lat;
	private double lon;

	/**
	 * Fills the grid with every cell except the first one.
	 */
	static void showSubCells(GoalHorizontalActivity activity, int page) {
		// subCells is rebuilt from scratch on each call, so a repeated refresh does not duplicate
		// entries.
		activity.subCells = null;
		activity.subCells = new ArrayList<Cell>();
		// Throws if cells is empty. Element 0 is handed to the adapter separately from the
		// sub-cell list.
		Cell firstCell = activity.cells.get(0);
		// Example: 7 cells give 6 sub-cells, with grid positions 0..5 mapping to cells 1..6.
		for (int i = 1, length = activity.cells.size(); i < length; i++) {
			activity.subCells.add(activity.cells.get(i));
		}
		activity.cellAdapter = new CellGridAdapter(activity, activity.subCells, activity.tracker, activity.level,
				activity.contentId, activity.selectedPosition, firstCell, 2, activity.mapPanel, activity);
		activity.cellAdapter.setCallback(activity);
		// The helper's height for the sub-cells is extended by one more thumbnail height plus 16
		// before the adapter scrolls to it.
		int height = android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, activity.subCells.size())
				+ (Constants.thumbHeight + 16);
		activity.cellAdapter.scrollTo(height);
		activity.cellAdapter.fillRange(0, android.support.v4.a.a_2.getCountLine(2, activity.subCells.size()));
		activity.cellAdapter.addHeader();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		Bundle extras = getIntent().getExtras();
		
		// Reading cell.name below throws if the extras bundle or the "cell" entry is missing.
		cell = (Cell) extras.getSerializable("cell");
		cellId = extras.getInt("cellId");
		lat = extras.getDouble("lat");
		lon = extras.getDouble("lon");
		contentId = extras.getLong("contentId");
		sub = (PoiDistSubtypeHolder) extras.getSerializable("sub");
		
		dbAccess = new DesktopDao(this);
		tracker = new ImageTaskQueue();
		String categoryName = cell.name;
		// Maps each of five fixed category names to its analytics screen name. A blank or unknown
		// name leaves screenName null.
		if (!HtmlTextUtils.isBlank(categoryName)) {
			if (categoryName.equals("住宿")) {
				screenName = "home_accommodation";
			} else if (categoryName.equals("景点")) {
				screenName = "home_attraction";
			} else if (categoryName.equals("娱乐")) {
				screenName = "home_entertainment";
			} else if (categoryName.equals("购物")) {
				screenName = "home_shopping";
			} else if (categoryName.equals("美食")) {
				screenName = "home_food";
			} else {
				screenName = null;
			}
		} else {
			screenName = null;
		}
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);

		// level keeps its default of 0 when no desktop record exists.
		CountryInfo desktop = dbAccess.getDesktop(contentId, 0);

		if (desktop != null)
			this.level = desktop.level;

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		ResultsPanel gridView = new ResultsPanel(this, this, screenWidth,
				screenHeight, contentId, level, null, cell, this,
				com.brimeto.util.Constants.shareMode, false);

		layoutHolder = gridView.getResultsView();
		ResultListView resultsContainer = layoutHolder.getContent();
		mapPanel = resultsContainer.statusOverlay;
		titleView = resultsContainer.getMessageView();
		progressBar = resultsContainer.getProgressBar();
		resultsContainer.setGravity(Gravity.CENTER);
		mapController = gridView.headerPanel;
		gridView.showPanelThree();
		mapController.hideRight();
		mapController.showBackButton();
		mapController.showTitle();

		setContentView(gridView, params);

		getApplicationContext();
		// The handler is built after the content view is set and before the loader thread starts.
		refreshHandler = new ContentLoadHandler(progressBar,
				titleView, new GoalHorizontalCallback(this));

		GoalHorizontalLoader loader = new GoalHorizontalLoader(this);
		new Thread(loader).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// On return to the screen, the data is loaded again on a BackgroundTask through
		// GoalHorizontalRefreshCallback.
		BackgroundTask bgT = new BackgroundTask(new GoalHorizontalRefreshCallback(this));
		// start background load operation
		bgT.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// cellAdapter is only assigned in showSubCells, so listeners are re-attached only once the
		// grid exists.
		if (!AppUtils.isEmptyObject(cellAdapter)) {
			cellAdapter.attachClickListeners();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (null != cellAdapter) {
			// onStop releases the adapter and empties the page layout. onResume only re-attaches
			// listeners and does not rebuild these views.
			cellAdapter.release();
		}
		if (!AppUtils.isEmptyObject(mapPanel)) {
			mapPanel.getPageLayout().removeAllViews();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU: {
			// The menu key opens the popup anchored on the header bar, then falls through to the
			// default key handling.
			super.showPopup(mapController, null, null);

			break;
		}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		com.brimeto.util.AppUtils.startTimer(this);

	}

	/**
	 * Handle a list item click event and continue to the feature content
	 * activity for the clicked cell
	 */
	@Override
	public final void onItemClick(int position) {
		// Position indexes subCells, so position 0 is cells[1]. this.cell is the category, while
		// the local cell is the clicked sub-cell.
		Cell cell = subCells.get(position);
		if (null != cell) {
			// Track click
			android.support.v4.a.a_2.clickFeature(analytics,
					android.support.v4.a.a_2.getDestinationName(destination), this.cell.name,
					cell.name, "click_feature", screenName);
			Intent resultsActivity = new Intent(getApplicationContext(),
					FeatureContentActivity.class);

			Bundle extras = new Bundle();

			extras.putLong("featureId", cell.contentId);
			extras.putString("name", cell.name);
			extras.putSerializable("sub", sub);
			extras.putDouble("lat", lat);
			extras.putDouble("lon", lon);
			extras.putLong("contentId", contentId);
			// The favorite flag is sent as true for every click from this screen.
			extras.putBoolean("isFavorite", true);

			resultsActivity.putExtras(extras);
			startActivity(resultsActivity);
			overridePendingTransition(R.anim.leftin, R.anim.rightout);

		}

	}

	@Override
	public final void onFinish() {
		// Uses element 0 of cells and passes both that cell and the category name to
		// NearByListActivity.
		Cell cell = cells.get(0);
		if (null != cell) {
			// Track click
			android.support.v4.a.a_2.clickPoiList(analytics,
					android.support.v4.a.a_2.getDestinationName(destination), screenName,
					"click_poi_list");
			Intent resultsActivity = new Intent(getApplicationContext(),
					NearByListActivity.class);
			Bundle extras = new Bundle();

			extras.putLong("featureId", cell.contentId);
			extras.putString("name", this.cell.name);
			extras.putSerializable("sub", sub);
			extras.putDouble("lat", lat);
			extras.putDouble("lon", lon);
			extras.putLong("contentId", contentId);
			extras.putSerializable("cell", cell);

			resultsActivity.putExtras(extras);

			startActivity(resultsActivity);
			overridePendingTransition(R.anim.leftin, R.anim.rightout);

		}
	}

	/**
	 * A single shared instance, so removeCallbacks in onPageSelected can cancel a redraw posted by
	 * onRefresh.
	 */
	private Runnable refreshTask = new GoalHorizontalRedrawTask(this);

	@Override
	public final void onRefresh() {
		// Each refresh schedules the redraw 500 ms later, and successive refreshes each queue a
		// post.
		refreshHandler.postDelayed(refreshTask, 500);
	}

	@Override
	public final void onPageSelected(int pageIndex) {
		// Moving to page 1 cancels queued image tasks and any redraw still pending.
		if (pageIndex == 1) {
			tracker.cancelAll();
			refreshHandler.removeCallbacks(refreshTask);
		}

	}

	@Override
	public final void onPageScrolled(int pageIndex) {
		// Negative indices are clamped, for example -1 becomes 0 and 3 stays 3.
		selectedPosition = pageIndex <= 0 ? 0 : pageIndex;
	}

}
