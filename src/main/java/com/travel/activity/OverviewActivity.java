/*
 * Shows the cells of one content item in a paged results panel. onCreate reads the cell, desktop
 * record, location and ids from the intent, derives the tab title and analytics screen name,
 * builds the panel, and starts OverviewLoadRunnable on a new thread. ContentLoadHandler drives the
 * progress bar and status text and reports to OverviewLoadedListener. reloadCells builds the grid
 * adapter from cells, selectedPosition and the scroll panel, and onItemClick opens
 * FeatureContentActivity for cells of type 4.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.data.DesktopDao;
import com.cx.desktop.CellGridAdapter;
import com.cx.handler.ContentLoadHandler;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.xyz.R;

import java.util.List;

public class OverviewActivity extends BaseActivity implements View.OnClickListener,
		RefreshListener, ItemClickListener, PageListener {

	private double latitude;
	private double longitude;
	long contentId;
	private Cell cell;
	private CountryInfo desktopInfo;
	private DesktopDao localStore;
	private ProgressBar progressBar;
	private int loadCount = 0;
	private boolean showFavorite;
	private LoginLayout layoutBuilder;
	private TextView statusText;

	int cellId;
	String tabName;
	int mapLayer;
	SearchBar cellPanel;
	PoiMark focusMark;
	PagerView scrollPanel;
	ImageTaskQueue taskRunner;
	List<Cell> cells;
	CellGridAdapter cellAdapter;
	@SuppressLint("HandlerLeak")
	ContentLoadHandler progressHandler;
	private PoiDistSubtypeHolder subscription;

	private Runnable hideProgressTask = new OverviewEmptyRunnable(this);

	static int getCellCount(OverviewActivity activity) {
		return 0;
	}

	/**
	 * cells must be non-null, since its size sets both the scroll offset and the range filled. The
	 * constant 2 is passed to the adapter and to both size helpers, so all three must change
	 * together.
	 */
	static void reloadCells(OverviewActivity activity, int count) {
		activity.cellAdapter = new CellGridAdapter(activity, activity.cells, activity.taskRunner,
				activity.mapLayer, activity.contentId, activity.selectedPosition, null, 2,
				activity.scrollPanel, activity);
		int meight = android.support.v4.a.a_2.getMeight(Constants.thumbHeight, 2, activity.cells.size());
		activity.cellAdapter.scrollTo(meight);
		activity.cellAdapter.fillRange(0, android.support.v4.a.a_2.getCountLine(2, activity.cells.size()));
		activity.cellPanel.setTitle(activity.tabName);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		AppSession.getInstance();
		AppSession.addActivity(this);
		
		Bundle extras = getIntent().getExtras();
		cell = (Cell) extras.getSerializable("cell");
		desktopInfo = (CountryInfo) extras.getSerializable("desktop");
		cellId = extras.getInt("cellId");
		latitude = extras.getDouble("lat");
		longitude = extras.getDouble("lon");
		contentId = extras.getLong("contentId");
		subscription = (PoiDistSubtypeHolder) extras.getSerializable("sub");
		showFavorite = extras.getBoolean("isShowPoiFavorite");
        
        // A cellId of 0 means the int extra was missing or zero. Both ids are then read again as
        // longs, and the tab name gets a default that the cell or desktop name below can still
        // override.
        if (cellId == 0) {
            cellId = (int) extras.getLong("cellId");
            contentId = (int) extras.getLong("contentId");
            tabName = "概览";
        }
		taskRunner = new ImageTaskQueue();
        localStore = new DesktopDao(this);
		CountryInfo desktop = localStore.getDesktop(contentId, 0);
		String title;

		// A cell's name wins over the desktop's name; with neither, tabName keeps the default from
		// above or stays null.
		if (AppUtils.isEmptyObject(cell)) {
			if (!AppUtils.isEmptyObject(desktopInfo)) {
				tabName = desktopInfo.poiNameChs;
			}
		} else {
			tabName = cell.name;
		}

		title = tabName;
		String screen = null;
		// Four known titles map to analytics screen names; any other title, or none, leaves
		// screenName null.
		if (!HtmlTextUtils.isBlank(title)) {
			if (title.equals("概览")) {
				screen = "feature_list_overview";
			} else if (title.equals("线路")) {
				screen = "feature_list_route";
			} else if (title.equals("交通")) {
				screen = "feature_list_transport";
			} else if (title.equals("攻略")) {
				screen = "feature_list_strategy";
			}
		}
		
		screenName = screen;
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);
		
		// mapLayer stays 0 when there is no stored record, and it must be set before the panel
		// below receives it.
		if (desktop != null) {
			mapLayer = desktop.status;
		}
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		ResultsPanel panel = new ResultsPanel(this, this, screenWidth, screenHeight,
				contentId, mapLayer, null, cell, this, Constants.shareMode, false);
		layoutBuilder = panel.getResultsView();
		ResultListView results = layoutBuilder.getContent();
		scrollPanel = results.statusOverlay;
		statusText = results.getMessageView();
		progressBar = results.getProgressBar();
		results.setGravity(Gravity.CENTER);
		cellPanel = panel.headerPanel;
		panel.showPanelThree();
		cellPanel.hideRight();
		cellPanel.showTitle();
		cellPanel.showBackButton();
        setContentView(panel, params);

        // progressHandler is created before the load thread starts; onRefresh and onPageSelected
        // rely on it being non-null.
        OverviewLoadedListener o = new OverviewLoadedListener(this);
		progressHandler = new ContentLoadHandler(progressBar, 
        		statusText, o);
        
		Thread t = new Thread(new OverviewLoadRunnable(this));
		t.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		new BackgroundTask(new OverviewRefreshListener(this)).start();
	}

	/**
	 * onStop releases the adapter, so its click listeners are attached again on each resume once
	 * an adapter exists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!AppUtils.isEmptyObject(cellAdapter)) {
			cellAdapter.attachClickListeners();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (cellAdapter != null) {
			cellAdapter.release();
		}
		if (!AppUtils.isEmptyObject(scrollPanel)) {
			scrollPanel.getPageLayout().removeAllViews();
		}
	}

	/**
	 * Only the back button is handled, and it closes the screen.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			showPopup(cellPanel, null, null);
			break;
		default:
			break;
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

	/**
	 * position must lie inside cells. Only type 4 cells act: the click is logged when focusMark is
	 * set, and the feature screen opens either way with this item's ids, location, subtype holder
	 * and favorite flag.
	 */
	@Override
	public final void onItemClick(int position) {
		Cell choice = cells.get(position);
		if (choice != null) {
			switch (choice.type) {
			case 4:
				if (focusMark != null) {
					android.support.v4.a.a_2.clickFeature(analytics,
							android.support.v4.a.a_2.getDestinationName(focusMark),
							tabName, choice.name, "click_feature", screenName);
				}
				ActivityNavigator navigator = new ActivityNavigator(this, 
						FeatureContentActivity.class, this);
				navigator.startFeature(choice.contentId, choice.name, contentId, latitude, longitude, subscription, showFavorite);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Hides the progress view half a second later through hideProgressTask; onPageSelected can
	 * drop that pending post.
	 */
	@Override
	public final void onRefresh() {
		progressHandler.postDelayed(hideProgressTask, 500);
	}

	/**
	 * Moving to page 1 cancels queued image tasks and removes any pending hideProgressTask.
	 */
	@Override
	public final void onPageSelected(int pageIndex) {
		if (pageIndex == 1) {
			taskRunner.cancelAll();
			progressHandler.removeCallbacks(hideProgressTask);
		}
	}

	/**
	 * Negative indices are clamped to 0 before being stored as selectedPosition, which reloadCells
	 * passes to the adapter.
	 */
	@Override
	public final void onPageScrolled(int pageIndex) {
		if (pageIndex <= 0) {
			pageIndex = 0;
		}
		selectedPosition = pageIndex;
	}
}
