/*
 * Shows the user's favourite POIs for one destination or cell as a paged grid, opens a detail or
 * nearby screen on tap, and writes operate flags back to FavoritePoiDao when the screen stops.
 * onCreate reads the launch extras and builds a ResultsPanel. It registers this activity on the
 * panel's PagerView as page, selection, initializer and refresh listener, creates the
 * ContentLoadHandler with CollectRefreshCallback, and then calls loadData to start
 * CollectLoadRunnable on a new thread. buildAdapter turns the loaded favourites into a
 * FavoriteGrid. Card scale is shared state: onViewEvent shrinks every card to 0.8334, init
 * restores them to 1.0, and onItemClick ignores taps while the tapped card is not at 1.0.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.handler.ContentLoadHandler;
import com.cx.callback.Initializer;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewIndexListener;
import com.cx.callback.ViewListener;
import com.cx.widget.ResultListView;
import com.cx.widget.PoiCardView;
import com.cx.widget.SearchBar;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.FavouriteDest;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity implements RefreshListener,
		ItemClickListener, Initializer, SelectionHandler, ViewIndexListener,
		ViewListener, PageListener {

	private ProgressBar progressBar;
	private TextView titleText;
	com.cx.desktop.FavoriteGrid adapter;
	com.cx.data.FavoritePoiDao favouriteManager;
	ImageTaskQueue helper;
	SearchBar titleBar;

	/*
	 * Variables to manage page selection and view scaling
	 */
	boolean clickLocked;

	/**
	 * Set by onSelect to the position of the card being removed from the grid.
	 */
	private int selectedIndex;
	/**
	 * Set by onSelect to that card's POI id, which is then passed to updateOperateByPoiId.
	 */
	private long selectedPoiId;

	/**
	 * Passed to FavoriteGrid in buildAdapter; onItemClick and onSelect use the grid's index
	 * directly on this list, so its order must match the grid's items.
	 */
	List<UserFavoritePoiV32> favourites = new ArrayList<UserFavoritePoiV32>();

	/**
	 * Holds the toString of the animation that onViewEvent starts on the card whose key equals the
	 * event index.
	 */
	String lastAnimation;
	com.cx.widget.PagerView mapController;
	private com.cx.widget.LoginLayout pageLayout;

	/** Instance variables for destination info */
	long contentId;
	private PoiDistSubtypeHolder subInfo;
	private FavouriteDest favouriteDest;
	private com.cx.data.FavouriteDestDao sessionStore;
	private com.cx.data.DesktopDao dbHelper;
	private Cell cell;
	double lat;
	double lon;
	/**
	 * Stays 0 unless DesktopDao returns a CountryInfo for contentId, and is passed as-is to
	 * FavoriteGrid.
	 */
	int rowCount;
	PoiMark poiMark;

	/**
	 * Assigned in onCreate before loadData starts the loader, so postMessage must not run before
	 * onCreate.
	 */
	@SuppressLint("HandlerLeak")
	ContentLoadHandler handler;

	/**
	 * Returns 0 whatever activity is passed.
	 */
	static int getInitialPage(CollectActivity activity) {
		return 0;
	}

	/**
	 * Creates the adapter for the loaded favourites and sizes it, or shows the
	 * empty state when there are none.
	 */
	static void buildAdapter(CollectActivity activity, int page) {
		// The grid receives the favourites list, the image queue, rowCount and contentId, and
		// takes this activity for its last three callback parameters.
		activity.adapter = new com.cx.desktop.FavoriteGrid(activity,
				activity.favourites, null, activity.helper, activity.rowCount,
				activity.contentId, 2, activity.mapController, activity,
				activity, activity);
		// With at least one favourite, the map button hidden in onCreate is shown and rows are
		// filled; with none, only an empty view is added and the button stays hidden.
		if (activity.favourites.size() > 0) {
			activity.titleBar.showRight();
			// getMeight is given the thumbnail height, 2 and the favourite count, and its result
			// is handed to scrollTo.
			int meight = android.support.v4.a.a_2.getMeight(
					Constants.thumbHeight, 2, activity.favourites.size());
			activity.adapter.scrollTo(meight);
			// Fills from 0 up to the value getCountLine returns for 2 and the favourite count.
			activity.adapter.fillRange(0, android.support.v4.a.a_2
					.getCountLine(2, activity.favourites.size()));
		} else {
			activity.adapter.addEmptyView();
		}
	}

	/**
	 * Forwards a message from the loader to handler; it needs onCreate to have assigned handler
	 * first.
	 */
	static void postMessage(CollectActivity activity, Message message) {
		activity.handler.sendMessage(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		/** Set analytics screen tag */
		android.support.v4.a.a_2.setTagScreen(analytics, "collection_list");

		AppSession.getInstance();
		// Joins the AppSession activity list; onDestroy leaves it again, and onSelect leaves it
		// early once no favourites remain.
		AppSession.addActivity(CollectActivity.this);

		// getExtras must return a bundle or the next line fails; missing keys give 0 from
		// getLong/getDouble and null from getSerializable.
		Bundle extras = this.getIntent().getExtras();
		favouriteDest = (FavouriteDest) extras.getSerializable("favouriteDest");
		cell = (Cell) extras.getSerializable("cell");
		contentId = extras.getLong("contentId");
		lat = extras.getDouble("lat");
		lon = extras.getDouble("lon");
		subInfo = (PoiDistSubtypeHolder) extras.getSerializable("sub");
		contentId = extras.getLong("contentId");

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		/** Creating the main content view - Results Panel */
		com.cx.widget.ResultsPanel panel = new com.cx.widget.ResultsPanel(
				CollectActivity.this, this, screenWidth, screenHeight, 0L, 0,
				null, null, this, Constants.shareMode, false);

		/** Saving the controller */
		pageLayout = panel.getResultsView();
		ResultListView pagerLayout = pageLayout.getContent();
		mapController = pagerLayout.statusOverlay;

		// All four listener roles point back to this activity, and lockStart and lockEnd are both
		// called with false.
		mapController.setPageListener(this);
		mapController.setSelectListener(this);
		mapController.setInitializer(this);
		mapController.setRefreshListener(this);
		mapController.lockStart(false);
		mapController.lockEnd(false);
		titleText = pagerLayout.getMessageView();
		progressBar = pagerLayout.getProgressBar();
		pagerLayout.setGravity(Gravity.CENTER);
		/**
		 * Setting up the title bar, 1st - getting the panel and setting up the
		 * title bar.
		 **/
		titleBar = panel.headerPanel;
		panel.showPanelThree();
		titleBar.showTitle();
		titleBar.setRightIcon(R.drawable.bar_item_map);
		titleBar.showBackButton();
		// The map button starts hidden; buildAdapter shows it only when there are favourites.
		titleBar.hideRight();
		/** Setting the click listener for the title bar */
		titleBar.getRightContainer().setOnClickListener(clickListener);

		/** Displaying the panel */
		setContentView(panel, params);

		// The fixed default title stays only when neither a cell nor a destination was passed; a
		// cell takes priority over a destination, and a destination also supplies contentId.
		if (AppUtils.isEmptyObject(cell) && AppUtils.isEmptyObject(favouriteDest)) {
			titleBar.setTitle("我的收藏");
		}

		if (!AppUtils.isEmptyObject(cell)) {
			titleBar.setTitle("我的"+cell.name);
		} else if (!AppUtils.isEmptyObject(favouriteDest)) {
			titleBar.setTitle(favouriteDest.destName);
			contentId = favouriteDest.destId;
		}

		sessionStore = new com.cx.data.FavouriteDestDao(this);
		helper = new ImageTaskQueue();
		favouriteManager = new com.cx.data.FavoritePoiDao(this);
		dbHelper = new com.cx.data.DesktopDao(this);
		// The row count is looked up by the final contentId with 0 as the second argument; if no
		// info is found, rowCount stays 0.
		com.brimeto.util.CountryInfo info = dbHelper.getDesktop(contentId, 0);

		if (info != null) {
			rowCount = info.rowCount;
		}

		// The handler is built before loadData starts the thread, so the loader can post back
		// through postMessage.
		handler = new ContentLoadHandler(progressBar, titleText, new CollectRefreshCallback(this));
		loadData();
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Card click listeners are re-attached on every resume once the grid exists; before the
		// first load finishes, adapter is null and this step is skipped.
		if (!AppUtils.isEmptyObject(adapter))
			adapter.attachClickListeners();
	}

	/**
	 * Releases the adapter and the pages and writes back the favourites whose
	 * operate flag matches.
	 * */
	@Override
	protected void onStop() {

		super.onStop();

		titleBar.getRightContainer().setOnClickListener(clickListener);

		// The grid is released and the pager pages are cleared whenever the screen stops;
		// onRestart then runs ClearPapersListener on a BackgroundTask.
		if (adapter != null) {
			adapter.release();
			mapController.clearPages();
		}

		// Only favourites whose operate equals Constants.pageLimit are written back, with their
		// poiId and sequence; all other entries are left as stored.
		if (!AppUtils.isEmptyObject(favourites)) {

			for (com.brimeto.online.shared.UserFavoritePoiV32 data : favourites) {

				if (data.operate == Constants.pageLimit) {
					this.favouriteManager.updateOperateAndSequence(data.operate, data.poiId, data.sequence);
				}
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		new com.brimeto.util.BackgroundTask(new ClearPapersListener(this)).start();
	}

	@Override
	public final void onHeaderReady() {
	}

	/**
	 * Loads the favourites on a background thread
	 */
	final void loadData() {
		// Each call runs CollectLoadRunnable on a new thread.
		Thread thread = new Thread(new CollectLoadRunnable(this));
		thread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key opens the base popup anchored on the title bar, and the event still
			// goes on to the base class.
			super.showPopup(titleBar, null, null);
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

	@SuppressLint("NewApi")
	@Override
	public final void onItemClick(int index) {
		// A card whose container scale is not 1.0 is still in the shrunk state from onViewEvent,
		// so the tap is ignored until init restores it; a null card skips this check.
		final PoiCardView card=adapter.getItems().get(index);
		if(card!=null && card.getContainer().getScaleX() != 1.0f)return;
		if (clickLocked) {
			return;
		}
		final UserFavoritePoiV32 fav = favourites.get(index);
		if (fav != null) {

			// A poiId of -1 opens NearByListActivity with the cell, coordinates, contentId and sub
			// info, and this branch reads cell.name, so it needs a cell; any other id opens
			// PoiDetailActivity for that POI.
			if (fav.poiId == -1) {
				android.support.v4.a.a_2.clickPoi(analytics, 
						android.support.v4.a.a_2
								.getDestinationName(poiMark), null, null,
						"click_poi",
						"collection_list");
				Intent intent = new Intent(getApplicationContext(),
						NearByListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("cell", cell);
				bundle.putDouble("lat", lat);
				bundle.putDouble("lon", lon);
				bundle.putLong("contentId", contentId);
				bundle.putSerializable("sub", subInfo);
				bundle.putString("name", cell.name);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.leftin, R.anim.rightout);
			} else {
				android.support.v4.a.a_2.clickPoi(
						analytics,
						android.support.v4.a.a_2
								.getDestinationName(poiMark),
						"收藏列表",
						android.support.v4.a.a_2
								.getDestinationName(poiMark),
						"click_poi",
						"collection_list");
				Intent intent = new Intent(getApplicationContext(),
						PoiDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("poiLinkId", fav.poiId);
				bundle.putLong("contentId", contentId);
				// The detail screen's title is the favourite's English name taken from its
				// poiMark.
				bundle.putString("title", fav.poiMark.nameEng);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.leftin, R.anim.rightout);
			}
		}
	}

	@Override
	public final void onRefresh() {

		if (favourites != null && adapter != null) {
			// Refreshes the page window around the inherited selectedPosition, which
			// onPageScrolled keeps current, using a span of 3, and records the page roll.
			updatePageWindow(selectedPosition, helper, adapter, 3);
			trackPageRoll(selectedPosition, 3, "收藏列表");
		}
	}

	@Override
	public final void onPageSelected(int index) {
		/**
		 * When the first page is selected, all pending image tasks are
		 * cancelled.
		 */
		if (index == 0)
			helper.cancelAll();
	}

	@Override
	public final void onPageScrolled(int position) {
		selectedPosition = position;
	}

	@Override
	public final void onViewAt(int index, View child) {
		// The pager scrolls to index only when the grid layer has a child at that position.
		if (((PoiCardView) adapter.getGridLayer().getChildAt(index)) != null) {
			mapController.scrollToItem(index);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public final void onViewEvent(int index,final View view) {
		java.util.HashMap<Integer,com.cx.widget.PoiCardView> map=adapter.getItems();
		java.util.Iterator<Integer> item=map.keySet().iterator();
		PoiCardView current=(PoiCardView)view;
			// This runs only when the tapped card is not already at 0.8334. Every card, not just
			// the tapped one, hides its label, is set to 0.8334 and plays a one-second scale from
			// 1.2 to 1.0 about its centre, so it starts near 0.8334 × 1.2 ≈ 1.0 and visibly
			// shrinks to 0.8334.
			if(current.getContainer().getScaleX()!=0.8334F){
				while(item.hasNext()){
					int idx=item.next();
					PoiCardView card=map.get(idx);
					if(card!=null){
						card.hideNameLabel();
						card.getContainer().setScaleX(0.8334F);
						card.getContainer().setScaleY(0.8334F);
						Animation anim  = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
						// Each card gets its own listener carrying the event index, and only the
						// tapped card's animation is recorded in lastAnimation.
						if(idx==index){
							lastAnimation=anim.toString();
						}
						anim.setDuration(1000L);
						anim.setAnimationListener(new CollectAnimationListener(this,card,index));
						card.getContainer().startAnimation(anim);
						}
					}
			    }
	}

	@Override
	public final void onSelect(int index) {

		// The card at index is removed from the grid, and its POI is marked with
		// Constants.viewMode in FavoritePoiDao.
		final UserFavoritePoiV32 fav = favourites.get(index);
		if (adapter != null && fav != null) {
			selectedPoiId = fav.poiId;
			selectedIndex = index;
			adapter.removeItem(selectedIndex);
			favouriteManager.updateOperateByPoiId(Constants.viewMode,
					selectedPoiId);

		}

		// When no favourites remain, the destination record is removed by contentId, the activity
		// leaves the session list and the back transition is applied.
		if (AppUtils.isEmptyObject(favourites)) {
			sessionStore.removeFavourite(contentId);

			AppSession.getInstance();
			AppSession.removeActivity(this);

			overridePendingTransition(R.anim.backleftout, R.anim.rightin);
		}
	}

	/**
	 * Handles the title bar's right button; it is set in onCreate and set again in onStop.
	 */
	private View.OnClickListener clickListener = new FavoriteMapClickListener(this);

	@SuppressLint("NewApi")
	@Override
	public final void init() {
		// Reverses onViewEvent: each card not at scale 1.0 is set back to 1.0 and animated from
		// 0.8334 to 1.0 over one second, with its own FadeAnimationListener.
		if(!AppUtils.isEmptyObject(adapter)){
			java.util.HashMap<Integer,com.cx.widget.PoiCardView> map=adapter.getItems();
			for(java.util.Iterator<Integer> uuid=map.keySet().iterator();uuid.hasNext();){
				Integer idx=uuid.next();
				com.cx.widget.PoiCardView card=map.get(idx.intValue());
				if(card!=null && card.getContainer().getScaleX()!=1.0f){
						card.getContainer().setScaleX(1.0f);
						card.getContainer().setScaleY(1.0f);
								Animation anim = new ScaleAnimation(0.8334f,1.00f, 0.8334f, 1.00f, 
								Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								anim.setDuration(1000);
								anim.setAnimationListener(new FadeAnimationListener(this,card));
								card.getContainer().startAnimation(anim);
						} 
				}
		}
	}

}
