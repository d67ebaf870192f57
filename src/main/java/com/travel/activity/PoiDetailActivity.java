/*
 * Shows the detail screen for the pois of one content item and sends each action on it to another
 * screen. onCreate reads the launch extras, builds the views from a ResultsPanel, wires the title
 * and bottom bars, creates the data helpers and starts a PoiDetailLoadRunnable on a new thread.
 * bindPois flattens activity.pois into poiDataMap under consecutive integer keys and hands that
 * map to a CityListController, which it builds on the first call and refreshes on later ones. The
 * activity is passed to that controller and to the panel as its many callbacks. Most of these
 * handlers read poiDataMap, log an analytics event and start the matching activity.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.callback.CellLinkListener;
import com.cx.callback.CodeListener;
import com.cx.callback.CouponCallback;
import com.cx.callback.IntCallback;
import com.cx.callback.ItemClickListener;
import com.cx.callback.Lifecycle;
import com.cx.callback.MoreInfoListener;
import com.cx.callback.PositionListener;
import com.cx.callback.StringCallback;
import com.cx.data.DesktopDao;
import com.cx.data.FavoriteFeatureDao;
import com.cx.data.FavouriteDestDao;
import com.cx.data.UserFavoriteVersionDao;
import com.cx.handler.ContentLoadHandler;
import com.cx.widget.ResultListView;
import com.cx.widget.FavoriteShareBar;
import com.cx.widget.LoginLayout;
import com.cx.widget.PaddedColumnView;
import com.cx.widget.PagerView;
import com.cx.widget.PairCallback;
import com.cx.widget.ResultsPanel;
import com.cx.widget.SearchBar;
import com.cx.widget.ViewCallback;
import com.brimeto.online.shared.CellLink;
import com.brimeto.online.shared.CouponLink;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.Poi;
import com.brimeto.online.shared.PoiDetail;
import com.brimeto.online.shared.PoiDistSubtype;
import com.brimeto.online.shared.PoiLink;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiMoreInfo;
import com.brimeto.online.shared.PoiStation;
import com.brimeto.online.shared.RouteLink;
import com.brimeto.online.shared.User;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.BackgroundTask;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.LoginPromptDialog;
import com.brimeto.util.PoiData;
import com.brimeto.util.PoiDistSubtypeHolder;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ShareAuth;
import com.brimeto.util.ShareImageLoader;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint({ "UseSparseArrays", "HandlerLeak" })
public class PoiDetailActivity extends BaseActivity implements com.cx.callback.Marker, SeekBar.OnSeekBarChangeListener, StringCallback, PositionListener, Lifecycle, ItemClickListener, CouponCallback, IntCallback, CellLinkListener, CodeListener, MoreInfoListener, PairCallback, ViewCallback{

	int poiCount;
	List<PoiDistSubtype> distSubtypes;
	ContentLoadHandler loadingController;

	com.brimeto.util.PoiDistSubtypeHolder subInfo;

	ImageTaskQueue shareHelper;

	private com.talvira.SinaLogin imageLoader;

	// addDetail copies these flags into each new PoiData and then clears them; bindPois sets both
	// to true before each poi, so only that poi's first entry carries true.
	boolean complete = true;
	boolean fromCache = true;
	// Keys run from 0 to detailCount-1 in insertion order, with one entry per paper of each poi or
	// a single paper-less entry for a poi without papers. For example, a poi with 2 papers
	// followed by a poi with 0 papers gives keys 0, 1 and 2.
	HashMap<Integer, PoiData> poiDataMap = new HashMap<Integer, PoiData>();
	int detailCount;
	private int detailIndex = 0;
	// Key into poiDataMap that onIntValue, onCode and onString read; it is set from the seek bar
	// when a drag ends and is 0 until then.
	int selectedIndex;
	List<Poi> pois;
	List<Paper> papers;

	long contentId;
	long poiLinkId;
	double lat;
	double lon;
	String name;

	PoiMark poiMark;

	ListView listView;
	private LoginLayout panel2;
	private PagerView loadingView;

	com.brimeto.util.PoiSyncManager favoriteHandler;
	private ImageView imageView;

	private TextView titleView;
	private ProgressBar progressBar;
	TextView hintView;
	SearchBar titleBar;
	PaddedColumnView contentView;

	// True while listView and hintView are gone; showContent and hideContent keep it in step with
	// their visibility.
	boolean hidden = true;

	private View.OnClickListener linkClickListener = new PoiDetailLinkClickListener(this);
	Handler handler=new PoiDetailHandler(this);
	private View.OnClickListener mapClickListener=new PoiDetailMapClickListener(this);
	FavoriteFeatureDao weiboHelper;

	UserFavoriteVersionDao couponHelper;

	LoginPromptDialog actionHandler;

	private DesktopDao database;

	FavouriteDestDao locationHelper;

	com.cx.data.FavoritePoiDao favoritePoiDao;

	FavoriteShareBar bottomBar;
	com.cx.widget.CityListController adapter;

	PoiMark mark;
	int sourceType;
	User user;

	// Fills the detail map from the loaded pois, tags the screen and shows the list.
	static void bindPois(PoiDetailActivity activity, int i) {
		// The counter and the map are reset first so each call rebuilds keys from 0 instead of
		// appending to the previous pass.
		activity.detailCount = 0;
		activity.poiDataMap.clear();
		activity.poiCount = activity.pois.size();
		for (int index = 0; index < activity.poiCount; index++) {
			activity.complete = true;
			activity.fromCache = true;
			Poi poi = activity.pois.get(index);
			PoiDetail detail = poi.detail;
			List<PoiMoreInfo> moreInfos = poi.poiMoreInfos;
			String screen;
			// A detail with any non-null route list, even an empty one, gets the transport screen.
			// Otherwise a blank type or Entertainment gives entertainment and Attraction gives
			// attraction. Every other type gives food, as does a missing detail.
			if (detail != null) {
				List<RouteLink> routeLinks = detail.routeLinks;
				if (routeLinks != null && routeLinks.size() >= 0) {
					screen = "poi_page_transport";
				} else {
					String type = detail.type;
					if (HtmlTextUtils.isBlank(type)) {
						screen = "poi_page_entertainment";
					} else if (type.equals("Entertainment")) {
						screen = "poi_page_entertainment";
					} else if (!type.equals("Food") && type.equals("Attraction")) {
						screen = "poi_page_attraction";
					} else {
						screen = "poi_page_food";
					}
				}
			} else {
				screen = "poi_page_food";
			}
			// screenName is overwritten for each poi, so after the loop it holds the last poi's
			// screen, which the click handlers send with their events.
			activity.screenName = screen;
			android.support.v4.a.a_2.setTagScreen(activity.analytics, activity.screenName);
			PoiLink link = poi.link;
			// poi.papers must be non-null because its size is read directly; after the loop the
			// papers field holds the last poi's list.
			activity.papers = poi.papers;
			int size = activity.papers.size();
			// A poi with no papers still gets one entry, with a null paper, so it is not dropped
			// from the map.
			if (size == 0) {
				activity.addDetail(detail, link, null, detail == null ? null : detail.couponLink, moreInfos, poi.subPoiMarks);
			}
			for (int paperIndex = 0; paperIndex < size; paperIndex++) {
				activity.addDetail(detail, link, activity.papers.get(paperIndex), detail == null ? null : detail.couponLink, moreInfos, poi.subPoiMarks);
			}
		}
		// The title comes from the first poi's link, using nameChs and falling back to nameEng
		// when that is blank. pois must be non-empty here, and with a null link the name from the
		// launch extras stays.
		if (activity.pois.get(0).link != null) {
			activity.name = activity.pois.get(0).link.nameChs;
			if (HtmlTextUtils.isBlank(activity.name)) {
				activity.name = activity.pois.get(0).link.nameEng;
			}
		}
		activity.titleBar.setTitle(activity.name);
		// The controller is built only once, with poiDataMap and this activity as its callbacks;
		// later calls only ask it to refresh its views.
		if (activity.adapter == null) {
			activity.adapter = new com.cx.widget.CityListController(activity, activity.poiDataMap, activity.sourceType, activity.contentId, activity, activity, activity,
					activity, activity.shareHelper, activity, activity, activity.contentView, activity, activity);
		} else {
			activity.adapter.refreshViews();
		}
	}

	static int getDetailIndex(PoiDetailActivity activity) {
		return 0;
	}

	// Entry i must exist in poiDataMap. For a user whose id is not -1, the bar shows on when a
	// stored favorite for the link's poi exists and its operate passes isNoneOrDefault, and off
	// otherwise. With id -1 or a null link the bar is left as it is.
	static void updateFavoriteState(PoiDetailActivity activity, int i) {
		PoiLink link = activity.poiDataMap.get(i).link;
		if (link != null) {
			UserFavoritePoiV32 favorite = activity.favoritePoiDao.getByPoiId(link.id);
			if (activity.user.id != -1L) {
				if (favorite != null && AppUtils.isNoneOrDefault(favorite.operate)) {
					activity.bottomBar.showFavoriteOn();
				} else {
					activity.bottomBar.showFavoriteOff();
				}
			}
		}
	}

	// Each call makes a new PoiSyncManager and keeps it in favoriteHandler, which onActivityResult
	// reuses. With a user id other than -1 and a non-null mark, a stored favorite whose operate
	// passes isNoneOrDefault is updated with viewMode, any other stored one is updated with
	// addMode, and a missing one is added. With id -1, addFavorite runs whatever the mark is.
	static void toggleFavorite(PoiDetailActivity activity, PoiMark mark) {
		activity.favoriteHandler = new PoiSyncManager(activity, activity.favoritePoiDao, activity.actionHandler, activity.locationHelper, activity.weiboHelper, activity.couponHelper);
		if (activity.user.id != -1L) {
			if (mark != null) {
				UserFavoritePoiV32 favorite = activity.favoritePoiDao.getByPoiId(mark.id);
				if (favorite != null) {
					if (AppUtils.isNoneOrDefault(favorite.operate)) {
						activity.favoriteHandler.updateFavorite(Constants.viewMode, mark.id, activity.bottomBar);
					} else {
						activity.favoriteHandler.updateFavorite(Constants.addMode, mark.id, activity.bottomBar);
					}
				} else {
					activity.favoriteHandler.addFavorite(mark, activity, activity.bottomBar, activity.poiMark);
				}
			}
		} else {
			activity.favoriteHandler.addFavorite(mark, activity, activity.bottomBar, activity.poiMark);
		}
	}

	static void showContent(PoiDetailActivity activity) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.hintView.setVisibility(View.VISIBLE);
		activity.hidden = false;
	}

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);

		AppSession.getInstance();
		AppSession.addActivity(this);

		// getExtras is used without a null check, so the activity expects to be launched with
		// extras. Missing ids and coordinates default to 0, and a missing name is null.
		Bundle intent = getIntent().getExtras();
		poiLinkId = intent.getLong("poiLinkId", 0);
		contentId = intent.getLong("contentId", 0);
		subInfo = (PoiDistSubtypeHolder) intent.getSerializable("sub");
		name = intent.getString("name");
		lat = intent.getDouble("lat", 0);
		lon = intent.getDouble("lon", 0);

		// -1 is MATCH_PARENT, so the panel fills the window both ways.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		ResultsPanel panel = new ResultsPanel(this, this, screenWidth, screenHeight, AppUtils.getShareItems(), true, this, contentId, sourceType, null, null, this, Constants.flagMode, true);
		panel2 = panel.getResultsView();
		ResultListView overlay = panel2.getContent();
		loadingView = overlay.statusOverlay;
		// The status overlay starts hidden, while the primary overlay is shown with touch turned
		// off.
		loadingView.setVisibility(View.GONE);

		contentView = overlay.primaryOverlay;
		contentView.touchEnabled = false;
		contentView.setVisibility(View.VISIBLE);

		titleView = overlay.getMessageView();
		progressBar = overlay.getProgressBar();
		hintView = overlay.getErrorView();
		listView = overlay.getListView();

		hintView.setOnClickListener(new PoiDetailClickListener(this));
		overlay.setGravity(Gravity.CENTER);

		bottomBar = panel2.getHeader();
		titleBar = panel.headerPanel;
		imageView = panel.getIndicator();
		panel.showPanelThree();
		titleBar.showBackButton();
		titleBar.showTitle();
		titleBar.setRightIcon(R.drawable.bar_item_map);
		// The map icon on the right works through mapClickListener; onResume attaches the same
		// listener again.
		titleBar.getRightContainer().setOnClickListener(mapClickListener);

		bottomBar.getShadowView().setVisibility(View.VISIBLE);

		bottomBar.getShareButton().setVisibility(View.VISIBLE);
		// Share taps go to a PoiDetailToggleClickListener, and the favorite button uses the shared
		// linkClickListener field.
		bottomBar.getShareButton().setOnClickListener(new PoiDetailToggleClickListener(this));
		bottomBar.getFavoriteButton().setVisibility(View.VISIBLE);
		bottomBar.getFavoriteButton().setOnClickListener(linkClickListener);

		setContentView(panel, params);
		expanded = true;

		shareHelper = new ImageTaskQueue();
		imageLoader = new com.talvira.SinaLogin(this, this);

		Context context = getApplicationContext();
		database = new DesktopDao(context);
		weiboHelper = new FavoriteFeatureDao(this);
		couponHelper = new UserFavoriteVersionDao(this);

		// This needs imageLoader and imageView, both set up above, so the line must stay after
		// them.
		actionHandler = new LoginPromptDialog(this, this, this, imageLoader, imageView);
		User c = android.support.v4.b.a_2.a(this);
		user = c;
		// Without a stored desktop record for contentId, sourceType keeps its default of 0.
		CountryInfo next = database.getDesktop(contentId, 0);
		if(next!=null) {
			sourceType = next.status;
		}
		locationHelper = new FavouriteDestDao(this);
		// toggleFavorite and updateFavoriteState read favoritePoiDao and the helpers above, so all
		// of them exist before the loading thread starts.
		favoritePoiDao = new com.cx.data.FavoritePoiDao(this);

		getApplicationContext();
		loadingController = new ContentLoadHandler(progressBar, titleView, new PoiDetailLoadedListener(this));

		// Loading runs on a new thread, so onCreate returns while poiDataMap is still empty;
		// adapter stays null until bindPois runs.
		new Thread(new PoiDetailLoadRunnable(this)).start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Coming back from a stopped state starts a refresh through PoiDetailRefreshListener on a
		// BackgroundTask.
		BackgroundTask runnable = new BackgroundTask(new PoiDetailRefreshListener(this));
		runnable.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// adapter is null until bindPois builds it, so a resume before that skips this block.
		// After that, each resume recycles its views and sets the map listener again.
		if(!AppUtils.isEmptyObject(adapter)) {
			adapter.recycleViews();

			titleBar.getRightContainer().setOnClickListener(mapClickListener);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	final void hideContent() {
		listView.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		hidden = true;
	}

	// Stores one PoiData under key detailCount and then advances the counter, so keys stay
	// consecutive. For example, a poi with 3 papers added when detailCount is 4 fills keys 4, 5
	// and 6, with fromCache and complete set to true, false and false.
	final void addDetail(PoiDetail detail, PoiLink last, Paper favUri, CouponLink title, List<PoiMoreInfo> uri, List<PoiMark> image) {
		PoiData loader = new PoiData();
		loader.detail = detail;
		loader.link = last;
		loader.paper = favUri;
		loader.coupon = title;
		loader.fromCache = fromCache;
		loader.complete = complete;
		loader.moreInfo = uri;
		loader.marks = image;

		poiDataMap.put(detailCount, loader);
		detailCount++;
		if(fromCache) {
			fromCache = false;
		}
		if(complete) {
			complete = false;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Only the position where the drag ends is kept; progress changes during the drag are
		// ignored.
		selectedIndex = seekBar.getProgress();
	}

	@Override
	protected void onActivityResult(int r, int requestCode, Intent intent) {
		// The method acts only when the second argument, which is the result code in Android's
		// parameter order, is -1 (RESULT_OK); only then are the token extras read.
		if (requestCode == -1) {
			String accessToken = intent.getStringExtra("access_token");
			String expires = intent.getStringExtra("expires_in");

			String uid = intent.getStringExtra("uid");
			com.weibo.sdk.android.a_2 token = new com.weibo.sdk.android.a_2(accessToken, expires);
			// The token is kept and handed on only when isSessionValid passes. favoriteHandler is
			// assigned only in toggleFavorite, so this path expects a toggle to have run first.
			if (token.isSessionValid()) {
				android.support.v4.a.a_2.keepAccessToken(this, token, uid);

				ShareAuth options = new ShareAuth();
				options.weiboToken = token;
				options.userName = uid;
				favoriteHandler.onAuthorized(options);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key opens the popup at titleBar, and the event still goes to the superclass for
		// its default handling.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			super.showPopup(titleBar, null, null);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onCoupon(List<Integer> ids, CouponLink title) {
		android.support.v4.a.a_2.clickCoupon(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), title.title, name, screenName, "click_coupon");

		ActivityNavigator navigator = new ActivityNavigator(this, CouponShowActivity.class, this);
		// ids is cast to ArrayList, so callers must pass an ArrayList or the cast throws.
		navigator.startWithCouponList((ArrayList<Integer>) ids, contentId, title.title);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppSession.getInstance();
		// Undoes the AppSession registration made in onCreate, then starts the timer.
		AppSession.removeActivity(this);
		AppUtils.startTimer(this);
	}

	@Override
	public final void onPositionChanged(int position) {
		// Content is hidden first. The shared image and text come from entry 0, not from
		// selectedIndex, and stay empty strings when that entry has no paper; entry 0 must exist.
		hideContent();

		Paper paper = poiDataMap.get(0).paper;
		String imageSrc = "";
		String desc = "";
		if(!AppUtils.isEmptyObject(paper)) {
			imageSrc = paper.imageUrl;
			desc = paper.desc;
		}
		// Position 0 opens ShareActivity. Positions 1 and 2 both start a ShareImageLoader,
		// differing only in its third flag (false or true), and both need data access. Without it
		// they show a no-network notice and return before the analytics call.
		switch (position) {
		case 0:
			ActivityNavigator navigator = new ActivityNavigator(this, ShareActivity.class, this);
			navigator.startDescribed(imageSrc, desc, name, true, poiLinkId, false);
			break;
		case 1:
			if(!AppUtils.isDataAllowed(getApplicationContext())) {
				register("当前没有网络");
				return;
			}

			ShareImageLoader loader = new ShareImageLoader(shareHelper, this, false, true, poiLinkId, imageSrc, name, false, desc);
			loader.start();
			break;
		case 2:
			if(!AppUtils.isDataAllowed(getApplicationContext())) {
				register("当前没有网络");
				return;
			}

			ShareImageLoader loader2 = new ShareImageLoader(shareHelper, this, true, true, poiLinkId, imageSrc, name, false, desc);
			loader2.start();
			break;
		}
		// This is logged for any position that did not return early; position must be a valid
		// index into getShareItems or the get throws.
		android.support.v4.a.a_2.clickShare(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), name, null, ((android.support.v4.b.a_2) AppUtils.getShareItems().get(position)).b, "click_share", screenName);
	}

	@Override
	public final void onIntValue(int index) {
		// Nothing happens when no entry exists at selectedIndex. Otherwise the entry's detail must
		// be non-null and index must lie inside its poiStations.
		if(poiDataMap.get(selectedIndex)!=null) {
			PoiData detail = poiDataMap.get(selectedIndex);
			ActivityNavigator navigator = new ActivityNavigator(this, StationPoiMapActivity.class, this);
			PoiStation poi = detail.detail.poiStations.get(index);
			android.support.v4.a.a_2.clickTransportButton(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), name, android.support.v4.a.a_2.getDestinationName(poi.mark), screenName, "click_transport_button");
			navigator.startPoiStation(detail, subInfo, contentId, poi, name);
		}
	}

	@Override
	public final void onCode(int index) {
		if(poiDataMap.get(selectedIndex)!=null) {
			PoiData detail = poiDataMap.get(selectedIndex);

			ActivityNavigator navigator = new ActivityNavigator(this, ShowLineActivity.class, this);
			// The route at index may be null, in which case the event label is null; otherwise
			// nameChs is used, falling back to nameEng when blank.
			RouteLink link = detail.detail.routeLinks.get(index);
			android.support.v4.a.a_2.clickTransportRoute(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), name, link == null ? null : HtmlTextUtils.isBlank(link.nameChs) ? link.nameEng : link.nameChs, screenName, "click_transport_route");
			navigator.startRouteLink(detail, link, subInfo, contentId, poiLinkId);
		}
	}

	@Override
	public final void onItemClick(int index) {
	}

	@Override
	public final void onPairSelected(String large, String landmark) {
		android.support.v4.a.a_2.clickPhoto(android.support.v4.a.a_2.getDestinationName(poiMark), name, "click_photo", analytics, screenName);

		ActivityNavigator navigator = new ActivityNavigator(this, LargerImageActivity.class, this);
		navigator.startWithImageAndAuthor(large, true, contentId, landmark);
	}

	@Override
	public final void onCellLink(CellLink link) {
		// A null link is ignored. Otherwise the feature screen opens with the link's contentId as
		// featureId, plus this screen's location, sub info and contentId, and isFavorite set to
		// true.
		if(link != null) {
			android.support.v4.a.a_2.clickFeature(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), name, link.name, "click_feature", screenName);

			Intent intent = new Intent(getApplicationContext(), FeatureContentActivity.class);
			Bundle b = new Bundle();
			b.putLong("featureId", link.contentId);
			b.putString("name", link.name);
			b.putSerializable("sub", subInfo);
			b.putDouble("lat", lat);
			b.putDouble("lon", lon);
			b.putLong("contentId", contentId);
			b.putBoolean("isFavorite", true);
			intent.putExtras(b);
			startActivity(intent);
			overridePendingTransition(R.anim.leftin,R.anim.rightout);
		}
	}

	@Override
	public final void onViewSelected(String label, View sender) {
		Intent intent;
		Bundle bundle;
		// Any label containing http is treated as a web address and anything else as something to
		// dial; both branches log clickWebsite, but with different event names.
		if (label.contains("http")) {
			android.support.v4.a.a_2.clickWebsite(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), name, screenName, "click_website");
			// When the network check fails the method returns here, so the sender's background is
			// not reset.
			if(!AppUtils.checkNetworkAndNotify(getApplicationContext())) {
				return;
			}
			intent = new Intent(getApplicationContext(), LoadingHtmlActivity.class);
			bundle = new Bundle();
			bundle.putString("url", label);
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.leftin,R.anim.rightout);
		}else {
			android.support.v4.a.a_2.clickWebsite(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), name, screenName, "click_phone");
			// The label is parsed unchanged, so it must already be a URI the dialer accepts.
			intent = new Intent(Intent.ACTION_DIAL, Uri.parse(label));
			startActivity(intent);
		}

		// #00000000 is fully transparent, which clears the highlight left on the tapped view.
		sender.setBackgroundColor(Color.parseColor("#00000000"));

	}

	// This callback and the next two only log the login outcome: fail, cancel and confirm
	// respectively.
	@Override
	public final void onCreate2() {
		android.support.v4.a.a_2.clickWeiboLogin(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), "login_fail", name, screenName);
	}

	@Override
	public final void onBind() {
		android.support.v4.a.a_2.clickWeiboLogin(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), "login_cancel", name, screenName);
	}

	@Override
	public final void onUnbind() {
		android.support.v4.a.a_2.clickWeiboLogin(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), "login_confirm", name, screenName);
	}

	@Override
	public final void onString(String feature) {
		// There is no guard here, so the entry at selectedIndex and its detail must exist. The
		// activity's lat and lon are overwritten with that poi's coordinates, so screens opened
		// later, for example through onCellLink, receive them.
		lat = poiDataMap.get(selectedIndex).detail.lat;
		lon = poiDataMap.get(selectedIndex).detail.lon;
		ActivityNavigator activityNavigator = new ActivityNavigator(this, NearByListActivity.class, this);
		activityNavigator.startNearbyCell(null, contentId, lat, lon, subInfo, feature, true);
	}

	@Override
	public final void onMoreInfo(PoiMoreInfo web) {
		// A null item is ignored, and nothing opens when the network check fails. sourceName must
		// be non-null; when it equals one fixed source name, a fixed aid query is appended to the
		// URI.
		if(web == null) return;
		if(!AppUtils.checkNetworkAndNotify(getApplicationContext())) {
			return;
		}

		Intent intent = new Intent(getApplicationContext(), LoadingHtmlActivity.class);
		Bundle bundle = new Bundle();
		if(web.sourceName.equals("Booking")) {
			bundle.putString("url", web.sourceUri+"?aid=AFFILIATE_ID");
		}else {
			bundle.putString("url", web.sourceUri);
		}
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin,R.anim.rightout);
	}

	@Override
	public final void onTextChosen(String uri) {
		// Unlike onMoreInfo, this appends the aid query to every URI.
		android.support.v4.a.a_2.clickWebsite(analytics, android.support.v4.a.a_2.getDestinationName(poiMark), name, screenName, "click_website");
		if(!AppUtils.checkNetworkAndNotify(getApplicationContext())) {
			return;
		}
		Intent intent = new Intent(getApplicationContext(), LoadingHtmlActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", uri+"?aid=AFFILIATE_ID");
		intent.putExtras(bundle);
		startActivity(intent);
		overridePendingTransition(R.anim.leftin,R.anim.rightout);
	}
}
