/*
 * Shows a grid of coupons for one content id. onCreate reads the id from the intent, looks up a
 * destination id, builds the results panel and makes the pager overlay its page and refresh
 * listener. It then builds a ContentLoadHandler around the progress bar and message view, and
 * starts CouponLoadTask on a new thread. showCoupons builds the adapter from the coupons field.
 * onRestart reloads through a BackgroundTask, and tapping a coupon opens CouponShowActivity with
 * that coupon's id.
 */
package com.travel.activity;

import static android.support.v4.a.a_2.clickOneCoupon;
import static android.support.v4.a.a_2.getCountLine;
import static android.support.v4.a.a_2.getDestinationName;
import static android.support.v4.a.a_2.getMeight;
import static android.support.v4.a.a_2.setTagScreen;
import static com.brimeto.util.AppUtils.isEmptyObject;
import static com.brimeto.util.AppUtils.startTimer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.callback.ItemClickListener;
import com.cx.callback.PageListener;
import com.cx.callback.RefreshListener;
import com.cx.data.DesktopDao;
import com.cx.desktop.CouponListAdapter;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.brimeto.online.shared.CouponItem;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表页面
 */
public class CouponActivity extends BaseActivity implements RefreshListener, ItemClickListener, PageListener {

	private int loadState = 0;
	CouponListAdapter adapter;
	@SuppressLint("HandlerLeak")
	ContentLoadHandler handler;
	SearchBar titleBar;
	PagerView locationView;
	PoiMark poiMark;
	private LoginLayout pageLayout;
	private ProgressBar progressBar;
	private TextView loadingText;
	List<CouponItem> coupons;
	ImageTaskQueue apiClient;
	/**
	 * contentId comes from the intent. destId comes from the DesktopDao record for that id and
	 * stays 0 when no record is found.
	 */
	long contentId;
	int destId;
	private DesktopDao dbHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTagScreen(analytics, "coupon_list");
		AppSession.getInstance().addActivity(this);
		// The extras bundle must be present. A missing "contentId" key gives 0L, which is then
		// used for the lookup below.
		contentId = getIntent().getExtras().getLong("contentId");
		dbHelper = new DesktopDao(this);
		apiClient = new ImageTaskQueue();
		CountryInfo info = dbHelper.getDesktop(contentId, 0);
		if (info != null) {
			// The long record id is narrowed to int, so only its low 32 bits are kept.
			destId = (int) info.id;
		}

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ResultsPanel resultsView = new ResultsPanel(this, this, screenWidth, screenHeight, contentId, destId, null, null, this,
				Constants.shareMode, false);
		pageLayout = resultsView.getResultsView();
		ResultListView resultView = pageLayout.getContent();
		locationView = resultView.statusOverlay;
		locationView.setPageListener(this);
		locationView.setRefreshListener(this);
		loadingText = resultView.getMessageView();
		progressBar = resultView.getProgressBar();
		resultView.setGravity(Gravity.CENTER);

		titleBar = resultsView.headerPanel;
		resultsView.showPanelThree();
		titleBar.hideRight();
		titleBar.showTitle();// 显示标题
		titleBar.showBackButton();
		this.setContentView(resultsView, layoutParams);

		getApplicationContext();
		handler = new ContentLoadHandler(progressBar, loadingText, new CountryListLoadCallback(this));

		CouponLoadTask loadTask = new CouponLoadTask(this);
		// Loading runs on a plain new thread so that onCreate returns without waiting for the
		// coupon data.
		new Thread(loadTask).start();
	}

	// 数据加载后创建优惠券列表并设置标题
	void showCoupons(int state) {
		// A new adapter is built on every call, so coupons must already be set. A null list would
		// fail at coupons.size() below.
		adapter = new CouponListAdapter(this, coupons, apiClient, destId, contentId, this, locationView, 2);
		// The same constant 2 is passed to the adapter, getMeight and getCountLine, together with
		// the coupon count, so the scroll height and the filled row range agree.
		int meight = getMeight(Constants.thumbHeight, 2, coupons.size());
		adapter.scrollTo(meight);
		adapter.fillRange(0, getCountLine(2, coupons.size()));
		titleBar.setTitle("优惠券");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to the screen reloads the list on a background task instead of reusing the
		// old data.
		new BackgroundTask(new CouponListListener(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter does not exist until the first showCoupons call, so a resume before loading
		// finishes does nothing.
		if (!isEmptyObject(adapter)) {
			adapter.attachClickListeners();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// The adapter is released on stop, and onResume re-attaches its click listeners.
		if (adapter != null) {
			adapter.release();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key opens the popup anchored on the title bar, and the event still goes to
			// the superclass.
			super.showPopup(titleBar, null, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onItemClick(int position) {
		// CouponShowActivity takes a list of ids, so this single coupon is wrapped in a
		// one-element list.
		ArrayList<Integer> coponList = new ArrayList<Integer>();
		// The position must be a valid index into coupons. A null entry is ignored, with no
		// analytics and no navigation.
		CouponItem coupon = coupons.get(position);
		if (coupon != null) {
			clickOneCoupon(analytics, getDestinationName(poiMark), "优惠券列表", coupon.title, "click_one_coupon", "coupon_list");
			coponList.add(coupon.id);
			new ActivityNavigator(this, CouponShowActivity.class, this).startWithCouponList(coponList, contentId, coupon.title);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance().removeActivity(this);
		startTimer(this);
	}

	@Override
	public final void onRefresh() {
		// The hide task runs 500 ms later. The page-roll event uses selectedPosition as last set
		// by onPageScrolled.
		handler.postDelayed(hideProgressTask, 500);
		trackPageRoll(selectedPosition, 3, "优惠券列表");
	}

	/**
	 * This is created as a field initializer, so it exists before onCreate and the handler can
	 * both post it and remove it.
	 */
	private Runnable hideProgressTask = new EmptyCouponTask(this);

	@Override
	public final void onPageSelected(int position) {
		// Page 1 cancels queued image tasks and drops a hide task still pending from onRefresh, so
		// that task does not fire after the page change.
		if (position == 1) {
			apiClient.cancelAll();
			handler.removeCallbacks(hideProgressTask);
		}
	}

	@Override
	public final void onPageScrolled(int position) {
		// Negative positions are stored as 0. For example, -1 becomes 0 while 3 stays 3.
		this.selectedPosition = 0;
		if (position > 0) {
			this.selectedPosition = position;
		}

	}

}
