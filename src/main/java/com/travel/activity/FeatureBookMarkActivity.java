/*
 * Shows the user's bookmarked features as a two-column grid inside a pager, and lets the user
 * open, remove or rearrange them. onCreate reads the content id and poi mark from the intent,
 * builds the panel views and starts a load thread. showFeatures then builds a FavoriteGridAdapter
 * over the shared features list. onViewEvent shrinks every grid item and init grows them back; a
 * tap on an item that is not at full scale is ignored. onSelect removes an item and marks it in
 * FavoriteFeatureDao, and onStop writes back sequence and operate for items whose operate equals
 * Constants.pageLimit.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.a_2;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.Initializer;
import com.cx.callback.ItemClickListener;
import com.cx.callback.Marker;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewIndexListener;
import com.cx.callback.ViewListener;
import com.cx.data.DesktopDao;
import com.cx.data.FavoriteFeatureDao;
import com.cx.desktop.FavoriteGridAdapter;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.FavoriteItemView;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.UserFavoriteFeature;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class FeatureBookMarkActivity extends BaseActivity implements
		RefreshListener, Marker, ItemClickListener, Initializer,
		SelectionHandler, ViewIndexListener, ViewListener, PageListener {
	/**
	 * Posted by onRefresh with a 500 ms delay, and cancelled in onPageSelected when the page state
	 * becomes 1.
	 */
	private Runnable hideRunnable = new FeatureBookMarkNoopRunnable(this);
	private int pageIndex = 0;
	long contentId;
	int contentType;
	String animationInfo;
	private PoiMark poiMark;
	private int selectedIndex;
	/**
	 * True when the intent carried a non-empty poiMark. It is passed on as "isFavorite" to
	 * FeatureContentActivity on each item tap.
	 */
	private boolean isFavoriteContent;
	List<CountryInfo> destinations;

	PagerView gallery;
	FavoriteGridAdapter adapter;
	/**
	 * While true, onItemClick opens nothing.
	 */
	boolean isBusy;
	private TextView titleView;
	private ProgressBar progressBar;
	SearchBar titleBar;
	FavoriteFeatureDao favoriteStore;
	DesktopDao poiStore;
	@SuppressLint("HandlerLeak")
	ContentLoadHandler messageHandler;
	ImageTaskQueue pageTracker;

	/**
	 * Returns 0 whatever the activity holds; the argument is not read.
	 */
	static int getStartIndex(FeatureBookMarkActivity activity) {
		return 0;
	}

	/**
	 * builds the grid adapter for the loaded favorite features
	 */
	static void showFeatures(FeatureBookMarkActivity activity, int i) {
		// 2 is the column count. It goes to the adapter and to both a_2 calls below, so row
		// height and line count match the layout.
		activity.adapter = new FavoriteGridAdapter(activity, activity.features,
				activity.pageTracker, activity.contentType, activity.contentId, 2,
				activity.gallery, activity, activity, activity,
				activity.destinations, activity);
		// With at least one feature, the adapter is scrolled by a height a_2 derives from the
		// thumb height, and rows 0 up to the 2-column line count are filled. An empty list gets
		// only a footer.
		if (activity.features.size() > 0) {
			int height = a_2.getMeight(Constants.thumbHeight, 2,
					activity.features.size());
			activity.adapter.scrollTo(height);
			activity.adapter.fillRange(0,
					a_2.getCountLine(2, activity.features.size()));
		} else {
			activity.adapter.addFooter();
		}
		activity.titleBar.setTitle("我的书签");
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent must carry extras; contentId and poiMark both come from them.
		contentId = bundle.getLong("contentId");
		poiMark = (PoiMark) bundle.getSerializable("poiMark");
		pageTracker = new ImageTaskQueue();
		this.poiStore = new DesktopDao(this);
		this.favoriteStore = new FavoriteFeatureDao(this);
		if (AppUtils.isEmptyObject(poiMark)) {
			isFavoriteContent = false;
		} else {
			isFavoriteContent = true;
		}
		// contentType stays at its default 0 when no stored CountryInfo matches contentId.
		CountryInfo poi = poiStore
				.getDesktop(contentId, 0);
		a_2.setTagScreen(analytics, screenName);
		if (poi != null) {
			contentType = poi.type;
		}
		RelativeLayout.LayoutParams wlp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// The panel takes contentType, so the lookup above has to run first.
		final ResultsPanel panelContentView = new ResultsPanel(this, this,
				screenWidth, screenHeight, contentId, contentType,
				null, null, this, Constants.shareMode, false);
		toolbarView = panelContentView.getResultsView();
		ResultListView resultContent = toolbarView.getContent();
		// The pager overlay reports page changes, view indices and init requests back to this
		// activity.
		gallery = resultContent.statusOverlay;
		gallery.setPageListener(this);
		gallery.setViewIndexListener(this);
		gallery.setInitializer(this);
		gallery.lockStart(false);
		gallery.lockEnd(false);
		titleView = resultContent.getMessageView();
		progressBar = resultContent.getProgressBar();
		resultContent.setGravity(Gravity.CENTER);
		titleBar = panelContentView.headerPanel;
		panelContentView.showPanelThree();
		titleBar.hideRight();
		titleBar.showTitle();
		titleBar.showBackButton();
		setContentView(panelContentView, wlp);
		getApplicationContext();
		// onRefresh and onPageSelected post to and cancel on this handler, so it is created before
		// the load thread starts.
		messageHandler = new ContentLoadHandler(progressBar,
				titleView, new FeatureBookMarkRefreshCallback(
						this));
		Thread thread = new Thread(new FeatureBookMarkLoadThread(this));
		thread.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each restart reloads on a BackgroundTask instead of rebuilding the views.
		BackgroundTask task = new BackgroundTask(new FeatureBookMarkLoadCallback(this));
		task.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppUtils.isEmptyObject(this.adapter);
	}

	/**
	 * release the adapter and the gallery pages when the view stops, then save
	 * the pending feature operations
	 */
	@Override
	protected void onStop() {
		super.onStop();
		// The adapter exists only after showFeatures has run, so release and clearPages are
		// skipped before the first load.
		if (adapter != null) {
			adapter.release();
			gallery.clearPages();
		}
		if (!AppUtils.isEmptyObject(features)) {
			for (int i = 0; i < features.size(); i++) {
				// Only features whose operate equals Constants.pageLimit have their sequence and
				// operate written to FavoriteFeatureDao. All others are left as stored.
				if (features.get(i).operate == Constants.pageLimit) {
					favoriteStore.updateSequenceAndOperate(
							features.get(i).sequence, features.get(i).featureId,
							features.get(i).operate);
				}
			}
		}
	}

	/**
	 * show right menu
	 * */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// The menu key opens the popup anchored at the title bar, and the event still goes on to
		// the base class.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.showPopup(titleBar, null, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * destroy the activity
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);
		AppUtils.startTimer(this);
	}

	@Override
	@SuppressLint("NewApi")
	public final void onItemClick(final int position) {
		// The tap is ignored while the tapped item is shrunk by onViewEvent, so its scale is not
		// 1.0. A missing view does not block the tap.
		FavoriteItemView tmpv = this.adapter.getItemViews().get(position);
		if (tmpv != null && tmpv.getFrame().getScaleX() != 1.0f) {
			return;
		} else {
			if (isBusy) {
				return;
			}
			UserFavoriteFeature feature = features.get(position);
			if (feature != null) {
				final Intent intent1 = new Intent(this
						.getApplicationContext(),
						FeatureContentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("featureId", feature.featureId);
				bundle.putString("name", feature.title);
				bundle.putLong("contentId", feature.rootPoiId);
				// Tells the content page whether this list was opened with a poi mark.
				bundle.putBoolean("isFavorite", this.isFavoriteContent);
				intent1.putExtras(bundle);
				this.startActivity(intent1);
				this.overridePendingTransition(R.anim.leftin,
						R.anim.rightout);
			}
		}
		return;
	}

	@Override
	public final void onRefresh() {
		messageHandler.postDelayed(this.hideRunnable, 500L);
	}

	@Override
	public final void onPageSelected(final int state) {
		if (state == 1) {
			pageTracker.cancelAll();
			messageHandler.removeCallbacks(hideRunnable);
		}
	}

	@Override
	public final void onPageScrolled(final int position) {
		// Negative positions clamp to 0; for example -3 becomes 0 and 4 stays 4.
		selectedPosition = position <= 0 ? 0 : position;
	}

	/**
	 * 响应选中事件
	 */
	@Override
	public final void onSelect(final int index) {
		// The chosen feature is dropped from the adapter and flagged with Constants.viewMode in
		// the DAO, keyed by its featureId.
		UserFavoriteFeature en = features.get(index);
		if (adapter != null && en != null) {
			selectedFeatureId = en.featureId;
			selectedIndex = index;
			adapter.removeItem(selectedIndex);
			this.favoriteStore.updateOperate(Constants.viewMode,
					selectedFeatureId);
		}
		// Once no features remain, the page layout is cleared and only the footer is shown.
		if (AppUtils.isEmptyObject(features)) {
			gallery.getPageLayout().removeAllViews();
			adapter.addFooter();
		}
	}

	/**
	 * shrinks every item view with an animation
	 */
	@Override
	@SuppressLint("NewApi")
	public final void onViewEvent(final int selectedIndex, final View v) {
		HashMap<Integer, FavoriteItemView> imgSelectCollection = adapter
				.getItemViews();
		FavoriteItemView view = null;
		Iterator<Integer> keys = imgSelectCollection.keySet().iterator();
		// Runs only when the event's view is not already at 0.8334, so a repeated event does not
		// restart the shrink.
		if (((FavoriteItemView) v).getFrame().getScaleX() != 0.8334f) {
			while (keys.hasNext()) {
				int key = keys.next();
				view = imgSelectCollection.get(key);
				if (view != null) {
					view.hideOverlay();
					view.getFrame().setScaleX(0.8334f);
					view.getFrame().setScaleY(0.8334f);
					// The frame is set to 0.8334 and the animation runs from 1.2 to 1.0 of that.
					// The drawn size goes from about 1.0 (1.2 × 0.8334) down to 0.8334, which
					// gives a smooth shrink with no jump.
					ScaleAnimation anim = new ScaleAnimation(
							1.2f, 1.0f,
							1.2f, 1.0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					// Keeps a text form of the animation that belongs to the selected item.
					if (key == selectedIndex) {
						animationInfo = anim.toString();
					}
					anim.setDuration(1000L);
					// The listener gets the view and the selected index for when the animation
					// ends.
					anim.setAnimationListener(new FeatureBookMarkFadeListener(
							this, view, selectedIndex));
					view.getFrame().startAnimation(anim);
				}
			}
		}
	}

	@Override
	public final void onViewAt(final int viewIndex, final View v) {
		// The pager scrolls only when the adapter has a view at that index.
		FavoriteItemView view = (FavoriteItemView) this.adapter.collectViews().get(
				viewIndex);
		if (view != null) {
			gallery.scrollToItem(viewIndex);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public final void init() {
		HashMap<Integer, FavoriteItemView> imgSelectCollection = adapter
				.getItemViews();
		for (Integer key : imgSelectCollection.keySet()) {
			FavoriteItemView view = imgSelectCollection.get(key);
			if (view != null) {
				// Only shrunk views are restored; views already at 1.0 are left untouched.
				if (view.getFrame().getScaleX() != 1.0f) {
					view.showOverlay();
					view.getFrame().setScaleX(1.0f);
					view.getFrame().setScaleY(1.0f);
					// The frame is set to 1.0 and the animation runs from 0.8334 to 1.0, so the
					// drawn size grows from the shrunk size back to full.
					ScaleAnimation animScale = new ScaleAnimation(
							0.8334f, 1.0f,
							0.8334f, 1.0f,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					animScale.setDuration(1000L);
					animScale.setAnimationListener(new FeatureBookMarkAnimListener(
							this, view));
					view.getFrame().startAnimation(animScale);
				}
			}
		}
	}

	/**
	 * Filled by the load thread. The adapter, onSelect, onItemClick and onStop all read this same
	 * list.
	 */
	List<UserFavoriteFeature> features;
	private int selectedFeatureId;
	private LoginLayout toolbarView;
}
