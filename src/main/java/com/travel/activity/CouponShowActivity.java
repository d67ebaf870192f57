/*
 * Shows one or more coupons by id, with a share bar and a seek bar that picks the current coupon.
 * onCreate reads the ids, feature id, coordinates, content id and place name from the intent, and
 * shows content in the secondary overlay while the status overlay is hidden. It then builds a
 * ContentLoadHandler with CouponShowCallback and starts CouponShowLoadTask on a new thread.
 * showCoupons rebuilds the container from the coupons field. The callbacks e-mail a coupon link or
 * open its image, open a linked POI for the coupon chosen by the seek bar, and start sharing
 * through one of the share items.
 */
package com.travel.activity;

import static android.support.v4.a.a_2.clickPhoto;
import static android.support.v4.a.a_2.clickPoi;
import static android.support.v4.a.a_2.clickSendCoupon;
import static android.support.v4.a.a_2.clickShare;
import static android.support.v4.a.a_2.getDestinationName;
import static android.support.v4.a.a_2.setTagScreen;
import static com.brimeto.util.AppUtils.isDataAllowed;
import static com.brimeto.util.AppUtils.isEmptyObject;
import static com.brimeto.util.AppUtils.startTimer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import com.cx.callback.Marker;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.callback.ItemClickListener;
import com.cx.callback.LocationCallback;
import com.cx.callback.LongListener;
import com.cx.callback.PositionListener;
import com.cx.data.DesktopDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.CouponListView;
import com.cx.widget.FavoriteShareBar;
import com.cx.widget.LoginLayout;
import com.cx.widget.PagedScrollView;
import com.cx.widget.PagerView;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.brimeto.online.shared.Coupon;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.ShareImageLoader;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个优惠券详情页领取页面
 */
@SuppressLint("HandlerLeak")
public class CouponShowActivity extends BaseActivity implements Marker, SeekBar.OnSeekBarChangeListener, PositionListener,
		LocationCallback, ItemClickListener, LongListener {

	private int loadState = 0;
	/**
	 * These ids come from the "couponList" extra. Sharing uses the first one, so the list must not
	 * be empty when onPositionChanged reaches case 0.
	 */
	ArrayList<Integer> couponIds;
	ListView listView;
	CouponListView couponAdapter;
	ImageTaskQueue apiClient;
	private FavoriteShareBar favoriteShareBar;
	private SearchBar titleBar;
	private PagerView loadingView;
	private LoginLayout headerLayout;
	PagedScrollView contentContainer;
	private ProgressBar progressBar;
	@SuppressLint("HandlerLeak")
	private TextView loadingText;
	TextView emptyView;
	ContentLoadHandler handler;
	int destId;
	long contentId;
	private long featureId;
	List<Coupon> coupons;
	/**
	 * This is the seek bar value recorded when the user lifts the finger. onIdValue uses it as an
	 * index into coupons, so it must stay below the coupon count.
	 */
	private int progress;
	private String placeName;
	PoiMark poiMark;
	private double latitude;
	private double longitude;
	private DesktopDao dbHelper;
	/**
	 * This flag is true while the list and error views are hidden, and false after showResults.
	 */
	boolean loading = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenName = "coupon_page_show";
		setTagScreen(analytics, screenName);
		AppSession.getInstance().addActivity(this);
		Bundle bundle = getIntent().getExtras();
		couponIds = bundle.getIntegerArrayList("couponList");
		// Bundle.getLong returns the default when the extra was stored as an int. The zero check
		// further down therefore reads it again with getInt.
		featureId = bundle.getLong("featureId", 0);
		apiClient = new ImageTaskQueue();
		expanded = true;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// onPositionChanged looks up its share item by indexing a fresh getShareItems() result
		// with the same position.
		List<android.support.v4.b.a_2> shareItems = AppUtils.getShareItems();
		ResultsPanel resultsPanel = new ResultsPanel(this, this, screenWidth, screenHeight, shareItems, true, this, 0, 0, null, null,
				this, Constants.flagMode, true);
		headerLayout = resultsPanel.getResultsView();
		ResultListView resultView = headerLayout.getContent();
		contentContainer = resultView.secondaryOverlay;
		// The secondary overlay holds the coupon views and the status overlay is hidden, which is
		// the reverse of the list screens.
		contentContainer.setVisibility(View.VISIBLE);
		loadingView = resultView.statusOverlay;
		loadingView.setVisibility(View.GONE);
		loadingText = resultView.getMessageView();
		progressBar = resultView.getProgressBar();
		emptyView = resultView.getErrorView();
		// Tapping the error view triggers CouponShowRefreshListener.
		emptyView.setOnClickListener(new CouponShowRefreshListener(this));
		listView = resultView.getListView();
		resultView.setGravity(Gravity.CENTER);
		favoriteShareBar = headerLayout.getHeader();
		favoriteShareBar.setVisibility(View.VISIBLE);
		// Only sharing is offered here, so the favorite button is hidden.
		favoriteShareBar.favoriteButton.setVisibility(View.GONE);
		titleBar = resultsPanel.headerPanel;
		resultsPanel.showPanelThree();
		titleBar.hideRight();
		titleBar.showTitle();// 显示标题
		titleBar.showBackButton();
		titleBar.setRightIcon(R.drawable.bar_item_map);
		setContentView(resultsPanel, layoutParams);
		if (featureId == 0) {
			// This catches the case where "featureId" was put as an int, which made getLong return
			// 0 above.
			featureId = bundle.getInt("featureId", 0);
		}
		// Missing coordinates default to 0.0 and a missing name to null. These values go to the
		// POI screen and to the title.
		latitude = bundle.getDouble("lat");
		longitude = bundle.getDouble("lon");
		contentId = bundle.getLong("contentId", 0);
		placeName = bundle.getString("name");

		dbHelper = new DesktopDao(this);
		// The destination id is resolved as in the coupon list. It stays 0 when no record exists.
		CountryInfo info = dbHelper.getDesktop(contentId, 0);
		if (info != null) {
			destId = (int) info.id;
		}

		titleBar.setTitle(placeName);
		favoriteShareBar.getShadowView().setVisibility(View.VISIBLE);
		favoriteShareBar.getShareButton().setVisibility(View.VISIBLE);
		favoriteShareBar.getShareButton().setOnClickListener(new CouponShowClickListener(this));
		getApplicationContext();
		handler = new ContentLoadHandler(progressBar, loadingText, new CouponShowCallback(this));

		CouponShowLoadTask loadTask = new CouponShowLoadTask(this);
		new Thread(loadTask).start();
	}

	// 用加载到的优惠券重建内容视图
	void showCoupons(int state) {
		// Old views are removed first, so a reload replaces the coupon views instead of stacking a
		// second set.
		contentContainer.removeAllViews();
		couponIds.size();
		couponAdapter = new CouponListView(coupons, getApplicationContext(), destId, contentId, this, this, apiClient);
		contentContainer.addView(couponAdapter);
	}

	/**
	 * This lets helper classes in the package post messages to the handler owned by this activity.
	 */
	void sendToHandler(Message message) {
		handler.sendMessage(message);
	}

	/**
	 * Shows the list and error views and clears loading. hideResults does the reverse.
	 */
	void showResults() {
		listView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.VISIBLE);
		loading = false;
	}

	final void hideResults() {
		listView.setVisibility(View.GONE);
		emptyView.setVisibility(View.GONE);
		loading = true;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Each restart reloads the coupons on a background task.
		new BackgroundTask(new CouponShowListListener(this)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The adapter exists only after showCoupons, so refreshing holders is skipped until then.
		if (!AppUtils.isEmptyObject(couponAdapter)) {
			couponAdapter.refreshHolders();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the final position of a drag is stored. onProgressChanged ignores the values in
		// between.
		this.progress = seekBar.getProgress();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			super.showPopup(titleBar, null, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onLocation(int lable, String img, long timeSequence, String couponPath) {
		// Label 0 sends the coupon by e-mail. Any other value opens img in the large-image screen.
		if (lable == 0) {
			// The mail body carries the coupon address, made of the image host followed by
			// couponPath.
			String name = Constants.imageHost + couponPath;
			String contentText = "请在出发前把优惠券打印出来并随身携带。\n 优惠券地址:" + name + "\n\n下一站";
			// 优惠券发送邮件
			clickSendCoupon(getDestinationName(poiMark), placeName, placeName, screenName);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_SUBJECT, "下一站优惠券");
			intent.putExtra(Intent.EXTRA_TEXT, contentText);
			// The message/rfc822 type limits the chooser to apps that can send e-mail.
			intent.setType("message/rfc822");
			startActivity(intent);
		} else {
			clickPhoto(getDestinationName(poiMark), placeName, "click_photo", analytics, screenName);
			new ActivityNavigator(this, LargerImageActivity.class, this).startWithImageAndAuthor(img, false, timeSequence, null);
		}

	}

	@Override
	public final void onIdValue(int ranking, long id) {
		PoiLink link = null;
		// When poiLinks is null, link stays null and the tap does nothing. Otherwise ranking must
		// be a valid index, and a null entry is skipped as well.
		if (coupons.get(progress).poiLinks != null) {
			link = coupons.get(progress).poiLinks.get(ranking);
		}
		if (link != null) {
			String destinationName = getDestinationName(poiMark);
			// 没有中文名时用英文名
			String poiName = link.nameChs;
			// A blank Chinese name falls back to the English name for the analytics event.
			if (HtmlTextUtils.isBlank(poiName)) {
				poiName = link.nameEng;
			}
			clickPoi(analytics, destinationName, placeName, poiName, "click_poi", screenName);
			// The POI screen gets the link id, the id passed in, and the coordinates read in
			// onCreate.
			new ActivityNavigator(this, PoiDetailActivity.class, this).startWithLocation(link.id, id, latitude, longitude);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance().removeActivity(this);
		startTimer(this);
	}

	@Override
	public final void onPositionChanged(int position) {
		// The views are hidden before the empty check, so they hide even when nothing is shared.
		hideResults();
		if (coupons == null || coupons.isEmpty()) {
			return;
		}
		// The share content always comes from the first coupon, whatever the position. An empty or
		// unloaded list returns above.
		Coupon o = coupons.get(0); 
		String shareImage = "";
		String shareDesc = "";
		if (!isEmptyObject(o)) {
			shareImage = o.logoImage;
			shareDesc = o.functionDesc;
		}
		// Position 0 opens ShareActivity. Positions 1 and 2 start a ShareImageLoader and differ
		// only in their third argument. Any other position skips the switch but is still recorded
		// below.
		switch (position) {
		case 0:
			new ActivityNavigator(this, ShareActivity.class, this).startDescribed(shareImage, shareDesc, o.title, false, couponIds.get(0),
					true);
			break;
		case 1:
			// Without a network connection, the method shows a message and returns before the
			// share click is recorded.
			if (!isDataAllowed(getApplicationContext())) {
				showMessage("当前没有网络");
				return;
			}
			new ShareImageLoader(apiClient, this, false, true, 0, shareImage, placeName, true, shareDesc).start();
			break;
		case 2:
			if (!isDataAllowed(getApplicationContext())) {
				showMessage("当前没有网络");
				return;
			}
			new ShareImageLoader(apiClient, this, true, true, 0, shareImage, placeName, true, shareDesc).start();
			break;
		default:
			break;
		}
		android.support.v4.b.a_2 shareItem = AppUtils.getShareItems().get(position);
		clickShare(analytics, getDestinationName(poiMark), placeName, placeName, shareItem.b, "click_share", screenName);
	}

	@Override
	public final void onItemClick(int position) {
	}

}
