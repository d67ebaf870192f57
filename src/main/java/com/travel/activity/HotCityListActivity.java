/*
 * Lists popular cities in the third overlay of a ResultsPanel, with the status and footer overlays
 * hidden. onCreate builds the views, creates the loader handler with HotCityListCallback and
 * starts HotCityListLoader on a new thread. showCities then binds poiList and cityList to a
 * PoiMarkAdapter on the list view. A chosen city is opened on the goal screen through
 * ActivityNavigator, using the Chinese name when present and the English name otherwise.
 */
package com.travel.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapters.PoiMarkAdapter;
import com.cx.data.DesktopDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagedScrollView;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;

import java.util.List;

/**
 * This activity displays a list of popular cities
 * with fixed {@link ResultsPanel} as the layout
 *
 */
public class HotCityListActivity extends BaseActivity implements RefreshListener, ItemClickListener, PageListener {

	private LoginLayout layoutHolder;
	private com.cx.widget.SearchBar mapController;
	private PagerView panel;
	private PagedScrollView footerPanel;
	/**
	 * Taken from the third overlay in onCreate. It gets its adapter only when showCities runs.
	 */
	ListView listView;
	PoiMarkAdapter cityAdapter;
	ImageTaskQueue tracker;
	/**
	 * Row positions line up with this list, because onItemClick indexes it by the clicked
	 * position.
	 */
	List<PoiMark> poiList;
	List<CountryInfo> cityList;

	private ProgressBar progressBar;
	private TextView titleView;
	ContentLoadHandler loader;
	DesktopDao dbAccess;
	private int pageIndex = 0;
	/**
	 * Created during construction with this activity, then attached to the list view in onCreate.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new HotCityItemClickListener(this);

	static int getPageIndex(HotCityListActivity activity) {
		return 0;
	}

	static void showCities(HotCityListActivity activity, int page) {
		// Each call replaces the adapter, so the list shows whatever poiList and cityList hold at
		// that moment.
		activity.cityAdapter = new PoiMarkAdapter(activity, activity.poiList, activity.tracker, activity.cityList);
		activity.listView.setAdapter(activity.cityAdapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		
		screenName = "add_destination";
		android.support.v4.a.a_2.setTagScreen(analytics, screenName);
		
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

		ResultsPanel gridView = new ResultsPanel(this, this, screenWidth, screenHeight, 0, 0, null, null, this,
				Constants.shareMode, false);
		layoutHolder = gridView.getResultsView();
		LinearLayout statusList = new LinearLayout(this);
		statusList.setOrientation(LinearLayout.VERTICAL);
		ResultListView resultsContainer = layoutHolder.getContent();
		panel = resultsContainer.statusOverlay;
		footerPanel = resultsContainer.secondaryOverlay;
		// Only the third overlay stays visible, and its header and side bar are hidden below.
		panel.setVisibility(View.GONE);
		footerPanel.setVisibility(View.GONE);
		resultsContainer.tertiaryOverlay.setVisibility(View.VISIBLE);
		listView = resultsContainer.tertiaryOverlay.listView;
		// The click listener is attached before any adapter exists, so it covers whatever adapter
		// showCities sets later.
		listView.setOnItemClickListener(itemClickListener);
		
		resultsContainer.tertiaryOverlay.hideHeader(View.GONE);
		resultsContainer.tertiaryOverlay.hideSideBar(View.GONE);
		titleView = resultsContainer.getMessageView();
		progressBar = resultsContainer.getProgressBar();
		resultsContainer.setGravity(Gravity.CENTER);
		mapController = gridView.headerPanel;

		gridView.showPanelThree();
		mapController.showBackButton();
		mapController.showTitle();
		mapController.hideRight();

		setContentView(gridView, params);
		tracker = new ImageTaskQueue();
		// This sets a process-wide static flag, not per-activity state.
		Constants.enableLogin = true;
		dbAccess = new DesktopDao(this);
		mapController.setTitle("热门城市");
		getApplicationContext();
			// The handler exists before the loader thread starts.
			loader = new ContentLoadHandler(progressBar,
					titleView, new HotCityListCallback(this));
		// get the loader to load the city data
		HotCityListLoader refresh = new HotCityListLoader(this);
		new Thread(refresh).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to the screen reloads the data on a BackgroundTask through
		// HotCityListRefreshCallback.
		BackgroundTask bgT = new BackgroundTask(new HotCityListRefreshCallback(this));
		// start background load operation
		bgT.start();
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
	 * process menu button click
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU: {
			// The menu key opens the popup on the header bar, then default handling continues.
			super.showPopup(mapController, null, null);

			break;
		}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * clear retained resources
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		com.brimeto.util.AppUtils.startTimer(this);
	}

	
	/**
	 * open the GoalActivity for the clicked city
	 */
	@Override
	public final void onItemClick(int position) {
		// position must fall within poiList. The click is recorded for analytics before
		// navigation.
		PoiMark city = poiList.get(position);
	
		android.support.v4.a.a_2.clickDestination(analytics, "click_destination", screenName,
			android.support.v4.a.a_2.getDestinationName(city), "热门城市");
		ActivityNavigator navigator = new ActivityNavigator(this, GoalActivity.class, this);
		String name = city.nameChs; 
		
		// Falls back to the English name when the Chinese name is null or empty.
		if (name == null || name.equals("")) {
			name = city.nameEng;
		}
	

		
		navigator.startGoal(city.id, name);
	}

	@Override
	public final void onRefresh() {
		// Only records the page roll for selectedPosition and does not reload any data.
		trackPageRoll(selectedPosition, 3, "热门城市");
	}

	@Override
	public final void onPageSelected(int pageIndex) {
		// Moving to page 1 cancels all queued image tasks.
		if (pageIndex == 1) {
			tracker.cancelAll();
		}
	}

	@Override
	public final void onPageScrolled(int pageIndex) {
		// Negative indices are clamped, for example -2 becomes 0.
		selectedPosition = pageIndex <= 0 ? 0 : pageIndex;
	}

}
