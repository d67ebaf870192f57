/*
 * Shows the user's favourite destinations as a grid with a shrink-to-edit mode and delete
 * confirmation. onCreate sets up the two DAOs, the delete dialog and the pager overlay listeners,
 * then starts FavoriteCityLoadTask with a ContentLoadHandler around FavoriteCityLoadCallback.
 * onHeaderReady reloads on restart. A card's X scale serves as its state: onViewEvent shrinks
 * every card to 0.8334, and init brings them back to 1.0. Taps open a favourite only at full size,
 * and onSelect opens the delete dialog for a position.
 */
package com.travel.activity;

import static android.support.v4.a.a_2.getCountLine;
import static android.support.v4.a.a_2.getMeight;
import static android.support.v4.a.a_2.setTagEvent;
import static android.support.v4.a.a_2.setTagScreen;
import static com.brimeto.util.AppUtils.isEmptyObject;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.FinishListener;
import com.cx.callback.Initializer;
import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.callback.SelectionHandler;
import com.cx.callback.ViewIndexListener;
import com.cx.callback.ViewListener;
import com.cx.data.FavouriteDestDao;
import com.cx.data.FavoritePoiDao;
import com.cx.desktop.FavouriteGridAdapter;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.FavouriteDestView;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.brimeto.online.shared.FavouriteDest;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 收藏城市页面
 */
@SuppressLint("HandlerLeak")
public class FavoriteCityActivity extends BaseActivity implements RefreshListener, ItemClickListener, Initializer, SelectionHandler,
		ViewIndexListener, FinishListener, ViewListener, PageListener {

	private SearchBar titleBar;
	FavouriteGridAdapter gridAdapter;
	ImageTaskQueue apiClient;
	PagerView loadingView;
	@SuppressLint("HandlerLeak")
	ContentLoadHandler handler;
	private ProgressBar progressBar;
	private TextView loadingText;
	ImageView loadingIcon;
	private LoginLayout pageLayout;
	/**
	 * The list starts empty rather than null, so the checks in showFavourites and onStop work
	 * before any load.
	 */
	List<FavouriteDest> favourites = new ArrayList<FavouriteDest>();
	/**
	 * This is the position onSelect chose, kept while deleteDialog waits for the user to confirm.
	 */
	int pendingDeleteIndex;
	/**
	 * The value is 0 while a load is in progress and 1 after showFavourites. onStop clears storage
	 * only at 1, so a stop during a reload leaves the stored data alone.
	 */
	private int loadState = 0;
	/**
	 * These listeners are attached to the dialog's cancel and confirm icons.
	 */
	private View.OnClickListener cancelListener = new FavoriteCityEditClickListener(this);
	private View.OnClickListener removeListener = new FavoriteCityRemoveClickListener(this);
	ConfirmExitDialog deleteDialog;
	FavouriteDestDao offlineDataStore;
	FavoritePoiDao cacheStore;
	/**
	 * When set, item taps do not open the favourite.
	 */
	boolean isEditing = false;
	/**
	 * This holds the toString of the animation started on the clicked card in onViewEvent.
	 */
	String focusedAnim;
	/**
	 * The last scrolled page. The adapter receives it only when it is first created.
	 */
	int pageIndex;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTagScreen(analytics, "home");
		AppSession.getInstance().addActivity(this);
		analytics.a("home");
		cacheStore = new FavoritePoiDao(this);
		offlineDataStore = new FavouriteDestDao(this);
		// One dialog is built here and reused for every delete request.
		deleteDialog = new ConfirmExitDialog(this, R.style.dialog);
		deleteDialog.setMessage("确定要删除已经下载的离线数据吗？");
		deleteDialog.getCancelIcon().setOnClickListener(cancelListener);
		deleteDialog.getConfirmIcon().setOnClickListener(removeListener);
		deleteDialog.confirmButton.setBackgroundResource(R.drawable.button_delete);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ResultsPanel resultsPanel = new ResultsPanel(this, this, screenWidth, screenHeight, 0, 0, null, null, this, Constants.shareMode,
				false);
		titleBar = resultsPanel.headerPanel;
		loadingIcon = resultsPanel.getIndicator();
		resultsPanel.showPanelThree();
		titleBar.showBackButton();
		titleBar.hideRight();
		titleBar.showTitle();// 显示标题
		titleBar.setTitle("我的收藏");
		pageLayout = resultsPanel.getResultsView();
		ResultListView resultView = pageLayout.getContent();
		loadingView = resultView.statusOverlay;
		loadingView.setPageListener(this);
		loadingView.setRefreshListener(this);
		loadingView.setInitializer(this);
		loadingView.lockStart(false);
		loadingView.lockEnd(false);
		loadingView.setSelectListener(this);
		loadingText = resultView.getMessageView();
		progressBar = resultView.getProgressBar();
		resultView.setGravity(Gravity.CENTER);
		this.setContentView(resultsPanel, layoutParams);
		apiClient = new ImageTaskQueue();
		handler = new ContentLoadHandler(progressBar, loadingText, new FavoriteCityLoadCallback(this));
		FavoriteCityLoadTask loadTask = new FavoriteCityLoadTask(this);
		new Thread(loadTask).start();
	}

	// 有收藏时填充网格，否则显示空状态
	void showFavourites(int state) {
		loadState = 1;
		if (gridAdapter == null) {
			// The adapter is created once. Later calls reuse it and only replace its items.
			gridAdapter = new FavouriteGridAdapter(this, favourites, apiClient, 0, 0L, pageIndex, 2, loadingView, this, this, this);
		}
		if (!isEmptyObject(favourites)) {
			// The same constant 2 and the favourite count go to getMeight and getCountLine, so the
			// scroll height and the filled row range agree.
			int meight = getMeight(Constants.thumbHeight, 2, favourites.size());
			gridAdapter.scrollTo(meight);
			gridAdapter.setItems(favourites);
			gridAdapter.fillRange(0, getCountLine(2, favourites.size()));
		} else {
			// With no favourites the adapter is only shown, and no rows are filled.
			gridAdapter.show();
		}
	}

	/**
	 * Also hides the indicator that onSelect made visible.
	 */
	void dismissDeleteDialog() {
		deleteDialog.dismiss();
		loadingIcon.setVisibility(View.GONE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (gridAdapter != null) {
			gridAdapter.release();
			// The grid views are removed after release, so the next showFavourites fills an empty
			// container.
			gridAdapter.getContainer().removeAllViews();
		}
		// If no favourites remain at stop after a finished load, the stored favourites are cleared
		// and every cached POI's operate value is set to viewMode.
		if (loadState == 1 && AppUtils.isEmptyObject(favourites)) {
			offlineDataStore.clearFavourites();
			cacheStore.updateAllOperate(Constants.viewMode);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A restart reloads the favourites through the same path the pager uses.
		onHeaderReady();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!AppUtils.isEmptyObject(gridAdapter)) {
			gridAdapter.attachClickListeners();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.showPopup(titleBar, null, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("NewApi")
	@Override
	public final void onItemClick(int position) {
		// Item views are keyed by grid position, and positions without a view give null.
		FavouriteDestView destView = gridAdapter.getItemViews().get(Integer.valueOf(position));
		// Only a card at exactly 1.0, or a position without a view, can open. A card shrunk to
		// 0.8334 ignores taps.
		if (destView == null || destView.getCardBox().getScaleX() == 1.0f) {
			if (!isEditing) {
				FavouriteDest info = favourites.get(position);
				if (!isEmptyObject(info)) {
					new ActivityNavigator(this, CollectActivity.class, this).startWithFavouriteDest(info);
				}
			}
		}
	}

	@Override
	public final void onFinish() {
		setTagEvent(analytics, "click_discover", null);
		new ActivityNavigator(this, FeatureActivity.class, this).start();
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onPageSelected(int position) {
		// Page 0 cancels any queued image tasks.
		if (position == 0) {
			apiClient.cancelAll();
		}
	}

	@Override
	public final void onPageScrolled(int position) {
		pageIndex = position;
		trackPageRoll(position, 3, "首页");
	}

	@Override
	public final void onHeaderReady() {
		// The state is reset to 0 before reloading, so onStop does not clear storage from the
		// stale list.
		loadState = 0;
		FavoriteCityLoadThread loadTask = new FavoriteCityLoadThread(this);
		loadTask.start();
	}

	@SuppressLint("NewApi")
	@Override
	public final void onViewEvent(int position, View view) {
		HashMap<Integer, FavouriteDestView> itemViews = gridAdapter.getItemViews();
		Set<Integer> keys = itemViews.keySet();
		Iterator<Integer> iterator = keys.iterator();
		FavouriteDestView destView = (FavouriteDestView) view;
		// If the touched card is already shrunk, nothing happens. Otherwise every card is shrunk
		// and animated.
		if (destView.getCardBox().getScaleX() != 0.8334f) {// 当前没有处于抖动的view
			while (iterator.hasNext()) {
				int key = iterator.next();
				FavouriteDestView innerView = itemViews.get(key);
				innerView.hideLongPress();
				// The scale is set at once, and the animation runs on top of it. 0.8334 × 1.2 is
				// about 1.0, so each card appears to start at full size and settle at the shrunk
				// size.
				innerView.getCardBox().setScaleX(0.8334f);
				innerView.getCardBox().setScaleY(0.8334f);
				ScaleAnimation anim = new ScaleAnimation(1.2f, 1f, 1.2f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
				if (key == position) {
					// Only the animation of the card at the touched position is recorded.
					focusedAnim = anim.toString();
				}
				anim.setDuration(1000);
				anim.setAnimationListener(new FavoriteCityFadeListener(this, innerView, position));
				innerView.getCardBox().startAnimation(anim);
			}
		}
	}

	@Override
	public final void onSelect(int position) {
		// The position must be a valid index into favourites. A null entry, or a null adapter,
		// opens no dialog.
		FavouriteDest info = favourites.get(position);
		if (gridAdapter != null && info != null) {
			deleteDialog.show();
			loadingIcon.setVisibility(View.VISIBLE);
			pendingDeleteIndex = position;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public final void init() {
		HashMap<Integer, FavouriteDestView> views = gridAdapter.getItemViews();
		for (Integer key : views.keySet()) {
			FavouriteDestView view = views.get(key.intValue());
			if (view != null) {
				// Cards already at 1.0 are left alone. Each shrunk card grows from about 0.8334 ×
				// 0.8334 back to 1.0 and shows its long-press view again.
				if (view.getCardBox().getScaleX() != 1.0f) {
					view.showLongPress();
					view.getCardBox().setScaleX(1.0f);
					view.getCardBox().setScaleY(1.0f);
					ScaleAnimation anim = new ScaleAnimation(0.8334f, 1f, 0.8334f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					anim.setDuration(1000);
					anim.setAnimationListener(new FavoriteCityAnimListener(this, view));
					view.getCardBox().startAnimation(anim);
				}
			}

		}

	}

	@Override
	public final void onViewAt(int position, View view) {
		FavouriteDestView destView = gridAdapter.getItemViews().get(Integer.valueOf(position));
		if (!AppUtils.isEmptyObject(destView)) {
			// The overlay scrolls only when a view exists for that position.
			loadingView.scrollToItem(position);
		}
	}

}
