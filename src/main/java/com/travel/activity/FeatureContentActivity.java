/*
 * Displays one feature as a list of papers in a column view, with sharing, bookmarking and links
 * to related places. onCreate reads the feature id, coordinates and destination id from the intent
 * and builds the panel. Each onResume starts a FeatureContentLoader thread unless a refresh is
 * running, and showPapers then builds or refreshes the PaperListController. The share bar sends a
 * chosen position to the share page or to a ShareImageLoader, and tapped poi links open a country,
 * destination or poi detail page by category. Poi favorite buttons go through PoiSyncManager, with
 * the local FavoritePoiDao record deciding between update and add.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.a.a_2;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cx.callback.ItemClickListener;
import com.cx.callback.Lifecycle;
import com.cx.callback.PageListener;
import com.cx.callback.PairListener;
import com.cx.callback.PoiLinkListener;
import com.cx.callback.PoiViewBinder;
import com.cx.callback.PositionListener;
import com.cx.callback.RefreshListener;
import com.cx.data.DesktopDao;
import com.cx.data.FavoriteFeatureDao;
import com.cx.data.FavoritePoiDao;
import com.cx.data.FavouriteDestDao;
import com.cx.data.UserFavoriteVersionDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.FavoriteShareBar;
import com.cx.widget.LoginLayout;
import com.cx.widget.PaddedColumnView;
import com.cx.widget.PagerView;
import com.cx.widget.PaperListController;
import com.cx.widget.PoiItemView3;
import com.cx.widget.ResultListView;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.cx.widget.StringCallback;
import com.talvira.SinaLogin;
import com.brimeto.online.shared.Feature;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.User;
import com.brimeto.online.shared.UserFavoriteFeature;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.LoginPromptDialog;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ShareImageLoader;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class FeatureContentActivity extends BaseActivity implements
		RefreshListener, PositionListener, Lifecycle, ItemClickListener,
		PoiLinkListener, PoiViewBinder, PairListener, PageListener,
		StringCallback {
	/**
	 * Handles messages on the main thread for this activity.
	 */
	Handler handler = new FeatureContentHandler(this);
	Feature feature;
	List<Integer> indexList;
	long featureId;
	String name;
	private ImageView imageView;
	double lat;
	double lon;
	long contentId;
	int contentType;
	private int pageIndex = 0;
	private PagerView pager;
	PaddedColumnView columnView;
	PaperListController paperController;
	private SinaLogin sinaLogin;
	PoiSyncManager syncManager;
	PoiDistSubtypeHolder subHolder;
	List<Paper> papers;
	ListView listView;
	ImageTaskQueue taskQueue;
	boolean isFavorite;
	/**
	 * Starts true; showContent clears it and hideContent sets it again.
	 */
	boolean loading = true;
	SearchBar titleBar;
	FavoriteShareBar shareBar;
	private LoginLayout loginLayout;
	PoiMark poiMark;
	PoiMark selectedPoiMark;
	@SuppressLint("HandlerLeak")
	private TextView titleView;
	private ProgressBar progressBar;
	FavoriteFeatureDao featureDao;
	private FavouriteDestDao destDao;
	private UserFavoriteVersionDao versionDao;
	private FavoritePoiDao poiDao;
	private LoginPromptDialog loginDialog;
	User user;
	private View.OnClickListener mapOpenListener = new FeatureMapOpenClickListener(
			this);
	private DesktopDao destInfoDao;

	ContentLoadHandler messageHandler;
	TextView textView;

	/**
	 * shows the papers of the loaded feature
	 */
	static void showPapers(FeatureContentActivity activity, int i) {
		activity.feature.papers.size();
		activity.papers = activity.feature.papers;
		// After the first load the existing controller is only refreshed. The first call builds it
		// and points columnView.snapPoints at the same indexList the controller receives, so both
		// read one list of positions.
		if (activity.paperController != null) {
			activity.paperController.refreshItems();
		} else {
			activity.paperController = new PaperListController(activity,
					activity.papers, activity, activity, activity.contentType,
					activity.contentId, activity.indexList, activity.taskQueue,
					activity, activity.columnView, activity, activity.isFavorite);
			activity.columnView.snapPoints = activity.indexList;
		}
	}

	static void sendToLoader(FeatureContentActivity activity, Message message) {
		activity.messageHandler.sendMessage(message);
	}

	/**
	 * true when no paper of the feature carries a poi link
	 */
	static boolean hasNoPoiLinks(FeatureContentActivity activity, Feature feature) {
		// A feature with null papers, or whose papers all have null or empty poiLinks, yields
		// true. For example, three papers with links of sizes 0, 0 and 2 return false at the
		// third.
		List<Paper> featurePapers = feature.papers;
		if (featurePapers != null) {
			int size = featurePapers.size();
			for (int i = 0; i < size; i++) {
				List<PoiLink> poiLinks = featurePapers.get(i).poiLinks;
				if (poiLinks != null && poiLinks.size() > 0) {
					return false;
				}
			}
		}
		return true;
	}

	static int getStartIndex(FeatureContentActivity activity) {
		return 0;
	}

	/**
	 * Nothing changes when the stored user id is -1. Otherwise the bookmark shows on only if a
	 * record exists and its operate is none or default, and off in every other case.
	 */
	static void updateFavoriteState(FeatureContentActivity activity, int i) {
		UserFavoriteFeature favorite = activity.featureDao
				.getFeatureByFeatureId(activity.feature.id);
		if (activity.user.id != -1L) {
			if (favorite != null
					&& AppUtils.isNoneOrDefault(favorite.operate)) {
				activity.shareBar.showBookmarkOn();
			} else {
				activity.shareBar.showBookmarkOff();
			}
		}
	}

	static void showContent(FeatureContentActivity activity) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.textView.setVisibility(View.VISIBLE);
		activity.loading = false;
	}

	@Override
	protected void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		screenName = "feature_page";
		a_2.setTagScreen(this.analytics, this.screenName);
		AppSession.getInstance();
		AppSession.addActivity(this);
		Bundle extras = getIntent().getExtras();
		expanded = true;
		final LinearLayout.LayoutParams fp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		// Read as a long first; see the int fallback after setContentView.
		featureId = extras.getLong("featureId", 0L);
		isFavorite = extras.getBoolean("isFavorite", false);
		taskQueue = new ImageTaskQueue();
		indexList = new ArrayList<Integer>();
		ResultsPanel panelContentView = new ResultsPanel(this, this, screenWidth,
				screenHeight, AppUtils.getShareItems(), true, this, contentId,
				contentType, null, null, this, Constants.flagMode, true);
		loginLayout = panelContentView.getResultsView();
		imageView = panelContentView.getIndicator();
		ResultListView resultContent = loginLayout.getContent();
		columnView = resultContent.primaryOverlay;
		columnView.setVisibility(View.VISIBLE);
		pager = resultContent.statusOverlay;
		pager.setVisibility(View.GONE);
		columnView.mode = 1;
		columnView.setScrollCallback(this);
		columnView.setEndListener(this);
		titleView = resultContent.getMessageView();
		progressBar = resultContent.getProgressBar();
		textView = resultContent.getErrorView();
		textView.setOnClickListener(new FeatureContentRefreshClickListener(
				this));
		listView = resultContent.getListView();
		resultContent.setGravity(Gravity.CENTER);
		shareBar = loginLayout.getHeader();
		// The bookmark button always starts off; updateFavoriteState sets the real state later.
		shareBar.getFavoriteButton().setVisibility(View.VISIBLE);
		shareBar.showBookmarkOff();
		shareBar.getFavoriteButton().setOnClickListener(
				new FeatureContentFavoriteClickListener(this));
		titleBar = panelContentView.headerPanel;
		panelContentView.showPanelThree();
		titleBar.setRightIcon(R.drawable.bar_item_map);
		titleBar.showTitle();
		titleBar.hideRight();
		titleBar.showBackButton();
		titleBar.getRightContainer().setOnClickListener(mapOpenListener);
		setContentView(panelContentView, fp);
		// If the extra was put as an int, as FeatureBookMarkActivity does, getLong falls back to
		// the 0 default, so the value is read again with getInt.
		if (featureId == 0L) {
			featureId = extras.getInt("featureId", 0);
		}
		sinaLogin = new SinaLogin(this, this);
		poiDao = new FavoritePoiDao(this);
		featureDao = new FavoriteFeatureDao(this);
		loginDialog = new LoginPromptDialog(this, this, this, sinaLogin,
				imageView);
		destDao = new FavouriteDestDao(this);
		versionDao = new UserFavoriteVersionDao(this);
		syncManager = new PoiSyncManager(this, poiDao, loginDialog, destDao,
				featureDao, versionDao);
		// The user is read once here for updateFavoriteState and bindObject, while bindPoiLink and
		// bindPoiMarkItem fetch it again on each call.
		user = android.support.v4.b.a_2.a(this);
		subHolder = (PoiDistSubtypeHolder) extras.getSerializable("sub");
		lat = extras.getDouble("lat");
		lon = extras.getDouble("lon");
		contentId = extras.getLong("contentId", 0L);
		name = extras.getString("name");
		destInfoDao = new DesktopDao(this);
		// contentType keeps its default 0 when no stored CountryInfo matches contentId.
		final CountryInfo destinationInfo = destInfoDao
				.getDesktop(contentId, 0);
		if (destinationInfo != null) {
			this.contentType = destinationInfo.type;
		}
		titleBar.setTitle(name);
		shareBar.getShadowView().setVisibility(View.VISIBLE);
		shareBar.getShareButton().setVisibility(View.VISIBLE);
		shareBar.getShareButton().setOnClickListener(
				new FeatureContentClickListener(this));
		getApplicationContext();
		// The loader thread sends its messages through this handler (see sendToLoader), so the
		// handler must exist before onResume starts that thread.
		messageHandler = new ContentLoadHandler(progressBar,
				titleView, new FeatureContentLoadedCallback(
						this));
	}

	final void hideContent() {
		listView.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		loading = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Items are resumed before a possible reload so that the existing views come back at once.
		if (!AppUtils.isEmptyObject(paperController)) {
			paperController.resumeItems();
		}
		// No new loader thread starts while a refresh is running.
		if (!refreshing) {
			Thread thread = new Thread(new FeatureContentLoader(this));
			thread.start();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		BackgroundTask task = new BackgroundTask(
				new FeatureContentDataCallback(this));
		task.start();
	}

	/**
	 * 在停止时重置控制参数
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (paperController != null) {
			// The map listener is set again on stop, and paper items are recycled only when a
			// controller was built.
			this.titleBar.getRightContainer().setOnClickListener(
					mapOpenListener);
			paperController.recycleItems();
		}
	}

	/**
	 * 显示右边菜单
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// 82 is KeyEvent.KEYCODE_MENU; it opens the popup at the title bar.
		if (keyCode == 82) {
			super.showPopup(this.titleBar, null, null);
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
	public final void onPositionChanged(final int position) {
		// The list and error text are hidden before any share action runs.
		hideContent();
		// The first paper, when there is one, supplies the shared image and text; otherwise both
		// are empty strings.
		Paper paper = (papers != null && !papers.isEmpty()) ? papers.get(0) : null;
		// Position 0 opens the share page, and 1 and 2 build a ShareImageLoader that differs only
		// in its third flag (false or true).
		switch (position) {
		case 0:
			String url1 = "";
			String description1 = "";
			if (!AppUtils.isEmptyObject(paper)) {
				url1 = paper.imageUrl;
				description1 = paper.desc;
			}
			// 启动分享页面
			ActivityNavigator navigator = new ActivityNavigator(this,
					ShareActivity.class, this);
			navigator.startDescribed(url1, description1, name,
					false, featureId, false);
			break;
		case 1:
			String url2 = "";
			String description2 = "";
			if (!AppUtils.isEmptyObject(paper)) {
				url2 = paper.imageUrl;
				description2 = paper.desc;
			}
			// Without data access the user sees a notice and the method returns, so no share click
			// is logged.
			if (!AppUtils.isDataAllowed(getApplicationContext())) {
				this.register("当前没有网络");
				return;
			} else {
				ShareImageLoader shareLoader = new ShareImageLoader(this.taskQueue,
						this, false, false, this.featureId, url2, name,
						false, description2);
				shareLoader.start();
			}
			break;
		case 2:
			String url3 = "";
			String description3 = "";
			if (!AppUtils.isEmptyObject(paper)) {
				url3 = paper.imageUrl;
				description3 = paper.desc;
			}
			if (!AppUtils.isDataAllowed(getApplicationContext())) {
				this.register("当前没有网络");
				return;
			} else {
				ShareImageLoader shareLoader = new ShareImageLoader(taskQueue,
						this, true, false, featureId, url3, name, false,
						description3);
				shareLoader.start();
			}
			break;
		}
		// Logs the share item at the same position in AppUtils.getShareItems(); positions 0 to 2
		// reach this line unless they returned early.
		a_2.clickShare(this.analytics,
				a_2.getDestinationName(this.poiMark), name, null,
				((android.support.v4.b.a_2) AppUtils.getShareItems().get(position)).b,
				"click_share", this.screenName);
	}

	@Override
	public final void onItemClick(final int position) {
	}

	@Override
	public final void onPoiLink(final PoiLink poiLink) {
		if (poiLink != null) {
			Intent intent;
			Bundle bundle = new Bundle();
			// "Countries" opens CountryActivity with the parent destination as contentId, and
			// "Dest" opens GoalActivity with only the link.
			if (poiLink.category != null && poiLink.category.equals("Countries")) {
				intent = new Intent(getApplicationContext(),
						CountryActivity.class);
				bundle.putSerializable("poiLink", poiLink);
				bundle.putSerializable("contentId", poiLink.parentDest);
			} else if (poiLink.category != null
					&& poiLink.category.equals("Dest")) {
				intent = new Intent(getApplicationContext(),
						GoalActivity.class);
				bundle.putSerializable("poiLink", poiLink);
			} else if (poiLink.category != null
					&& poiLink.category.equals("Points")) {
				intent = new Intent(getApplicationContext(),
						PoiDetailActivity.class);
				bundle.putLong("poiLinkId", poiLink.id);
				bundle.putSerializable("sub", subHolder);
				bundle.putDouble("lat", lat);
				bundle.putDouble("lon", lon);
				bundle.putLong("contentId", poiLink.parentDest);
				bundle.putSerializable("poiLink", poiLink);
			} else {
				intent = new Intent(getApplicationContext(),
						PoiDetailActivity.class);
				bundle.putLong("poiLinkId", poiLink.id);
				bundle.putSerializable("sub", subHolder);
				bundle.putDouble("lat", lat);
				bundle.putDouble("lon", lon);
				bundle.putLong("contentId", poiLink.parentDest);
				bundle.putSerializable("poiLink", poiLink);
			}
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.leftin, R.anim.rightout);
		}
	}

	@Override
	public final void onPair(final String imageUrl, final String description) {
		a_2.clickPhoto(a_2.getDestinationName(poiMark), name,
				"click_photo", this.analytics, this.screenName);
		new ActivityNavigator(this,
				LargerImageActivity.class, this).startWithImageAndAuthor(
				imageUrl, true, contentId, description);
	}

	@Override
	public final void onTextSelected(final String url) {
		// A URL containing "http" anywhere opens the in-app web page, but only when the network
		// check passes.
		if (url.contains("http")) {
			if (AppUtils.checkNetworkAndNotify(getApplicationContext())) {
				Intent intent = new Intent(getApplicationContext(),
						LoadingHtmlActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.leftin, R.anim.rightout);
			}
		} else {
			// 使用拨号应用程序启动设置的电话号码
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		}
	}

	@Override
	public final void onRefresh() {
		super.trackPageRoll(this.selectedPosition, 1, this.name);
	}

	@Override
	public final void onPageSelected(final int id) {
		return;
	}

	@Override
	public final void onPageScrolled(final int position) {
		selectedPosition = position;
		return;
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Only successful results are passed on to the Weibo login flow.
		if (resultCode == RESULT_OK) {
			sinaLogin.getWeiboAuth().a(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onCreate2() {
		return;
	}

	@Override
	public final void onBind() {
		return;
	}

	@Override
	public final void onUnbind() {
		return;
	}

	@Override
	public final void bindPoiLink(final PoiLink poiLink,
			final PoiItemView3 poiItemView3) {
		// The user is fetched again here. An id of -1 skips the favorite logic and only starts the
		// loader thread.
		if (android.support.v4.b.a_2.a(this).id != -1L) {
			UserFavoritePoiV32 poiInfoSplit = poiDao
					.getByPoiId(poiLink.id);
			// An existing record is switched with viewMode when its operate is none or default,
			// and with sortMode otherwise, and the method returns without starting the loader.
			if (poiInfoSplit != null) {
				if (AppUtils.isNoneOrDefault(poiInfoSplit.operate)) {
					syncManager.updateFavorite(Constants.viewMode, poiLink.id,
							poiItemView3);
					return;
				} else {
					syncManager.updateFavorite(Constants.sortMode, poiLink.id,
							poiItemView3);
					return;
				}
			} else {
				// With no local record the item is shown as selected, and the loader thread still
				// starts below.
				poiItemView3.showFavoriteSelected();
			}
		}
		new PoiLinkLoaderThread(this, poiLink, poiItemView3)
				.start();
		return;
	}

	@Override
	public final void bindObject(final Object resultObject,
			final ViewGroup objectView) {
		if (resultObject instanceof PoiLink) {
			PoiLink poiLink = (PoiLink) resultObject;
			if (objectView instanceof PoiItemView3) {
				PoiItemView3 poiItemView3 = (PoiItemView3) objectView;
				UserFavoritePoiV32 poiInfoSplit = poiDao
						.getByPoiId(poiLink.id);
				// The star is set only for a PoiLink shown in a PoiItemView3 when the user id is
				// not -1 and a record exists. In every other case the view is left as it is.
				if (user.id != -1L) {
					if (poiInfoSplit != null) {
						if (AppUtils
								.isNoneOrDefault(poiInfoSplit.operate)) {
							poiItemView3.showFavoriteSelected();
						} else {
							poiItemView3.showFavoriteNormal();
						}
					}
				}
			}
		}
		return;
	}

	@Override
	public final void bindPoiMark(final PoiMark poiMark,
			final ViewGroup viewGroup) {
		return;
	}

	protected final void bindPoiMarkItem(final PoiMark poiMark,
			final PoiItemView3 poiItemView3) {
		if (android.support.v4.b.a_2.a(this).id != -1L) {
			UserFavoritePoiV32 poiInfoSplit = poiDao
					.getByPoiId(poiMark.id);
			// An existing record is updated with viewMode or sortMode, just as bindPoiLink does.
			if (poiInfoSplit != null) {
				if (AppUtils.isNoneOrDefault(poiInfoSplit.operate)) {
					syncManager.updateFavorite(Constants.viewMode, poiMark.id,
							poiItemView3);
				} else {
					syncManager.updateFavorite(Constants.sortMode, poiMark.id,
							poiItemView3);
				}
			} else {
				// With no local record, or when the user id is -1, the poi is passed to
				// addFavorite together with this page's own poiMark.
				syncManager.addFavorite(poiMark, this, poiItemView3, true,
						this.poiMark);
			}
		} else {
			syncManager.addFavorite(poiMark, this, poiItemView3, true,
					this.poiMark);
		}
	}
}
