/*
 * Runs an in-app browser that loads the url extra in a WebView and offers sharing of the current
 * page. onCreate builds the BrowserPanel, wires the toolbar buttons and the WebView clients, and
 * enables JavaScript, plugins, zoom and a wide viewport. Picking a share target calls
 * onPositionChanged, which starts either a weibo share task or a ShareImageLoader. Share results
 * return through onResult and are handed to uiHandler as message 1. The static helpers switch the
 * loading image together with one of two dialogs, and the share list together with the back
 * button.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cx.adapters.ImageGridAdapter;
import com.cx.data.FavoritePoiDao;
import com.cx.data.FavouriteDestDao;
import com.cx.data.UserFavoriteVersionDao;
import com.cx.callback.PositionListener;
import com.cx.widget.BrowserPanel;
import com.cx.widget.LoadingDialog;
import com.cx.widget.ResizableDialog;
import com.cx.widget.ToolBar;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ResultCallback;
import com.brimeto.util.ShareAuth;
import com.brimeto.util.ShareImageLoader;
import com.brimeto.xyz.R;
import com.talvira.SinaLogin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LoadingHtmlActivity extends BaseActivity implements
		PositionListener, ResultCallback {

	
	com.cx.widget.LoadingDialog loadingDialog;
	private BrowserPanel webLayout;
	
	com.cx.widget.ResizableDialog progressDialog;

	private SinaLogin authHelper;
	private com.weibo.sdk.android.a_2 weiboAuth;
	String url;
	com.cx.data.FavouriteDestDao webClient;
	com.cx.data.FavoritePoiDao webHelper;
	com.cx.data.UserFavoriteVersionDao jsBridge;

	WebView webView;
	private LoadingHtmlWebViewClient webViewClient;
	private LoadingHtmlChromeClient chromeClient;

	ToolBar titleBar;
	PoiSyncManager stats;
	private ImageGridAdapter adapter;
	ListView listView;

	
	boolean loading;

	String baseUrl;
	ImageView loadingImage;

	/**
	 * True while the share list and back button are hidden. showContent and hideContent keep it in
	 * step with their visibility.
	 */
	boolean hidden = true;

	LoadingHtmlShareTask loadTask;
	String currentUrl;
	ImageView backButton;

	Handler uiHandler = new LoadingHtmlHandler(this);
	Handler messageHandler = new LoadingHtmlRetryHandler(this);

	/**
	 * Pairs with hideLoading. showProgress and hideProgress share the same loading image but use
	 * the other dialog.
	 */
	static void showLoading(LoadingHtmlActivity activity) {
		activity.loadingImage.setVisibility(View.VISIBLE);
		activity.loadingDialog.show();
	}

	/**
	 * Always clears the loading flag, whatever is passed.
	 */
	static boolean stopLoading(LoadingHtmlActivity activity, boolean loading) {
		activity.loading = false;
		return false;
	}

	static boolean clearFlag(LoadingHtmlActivity activity, boolean flag) {
		return false;
	}

	static void hideLoading(LoadingHtmlActivity activity) {
		activity.loadingImage.setVisibility(View.GONE);
		activity.loadingDialog.dismiss();
	}

	static void hideProgress(LoadingHtmlActivity activity) {
		activity.loadingImage.setVisibility(View.GONE);
		activity.progressDialog.dismiss();
	}

	/**
	 * The reverse of hideContent: shows the share list and back button and clears hidden.
	 */
	static void showContent(LoadingHtmlActivity activity) {
		activity.listView.setVisibility(View.VISIBLE);
		activity.backButton.setVisibility(View.VISIBLE);
		activity.hidden = false;
	}

	static void showProgress(LoadingHtmlActivity activity) {
		activity.loadingImage.setVisibility(View.VISIBLE);
		activity.progressDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// fixedPortrait is set before super.onCreate runs.
		this.fixedPortrait = true;
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		authHelper = new SinaLogin(this, this);

		stats = new PoiSyncManager();
		webClient = new FavouriteDestDao(this);
		webHelper = new FavoritePoiDao(this);
		loadingDialog = new LoadingDialog(this,
				R.style.dialog, this.screenWidth);
		progressDialog = new ResizableDialog(this, R.style.dialog,
				this.screenWidth);

		jsBridge = new UserFavoriteVersionDao(this);

		// get the URL to load
		Bundle extras = getIntent().getExtras();

		url = extras.getString("url");
		// currentUrl starts as the extra. Shares use it, appended to baseUrl for weibo and passed
		// along with baseUrl to ShareImageLoader.
		currentUrl = url;

		// Neither dialog can be cancelled by the user, so each closes only through hideLoading or
		// hideProgress.
		loadingDialog.setCancelable(false);
		progressDialog.setCancelable(false);

		webLayout = new BrowserPanel(this, this.screenWidth, this);
		
		adapter = new ImageGridAdapter(this, AppUtils
				.getShareItems(), true);
		webLayout.setSelectListener(this);
		webLayout.setAdapter(adapter);

		webView = webLayout.webView;
		loadingImage = webLayout.rightShade;
		titleBar = webLayout.toolbar;
		backButton = webLayout.leftShade;
		listView = webLayout.listView;
		backButton.setOnClickListener(new LoadingHtmlClickListener(this));

		//setup client and listeners
		webViewClient = new LoadingHtmlWebViewClient(this, (byte) 0);
		chromeClient = new LoadingHtmlChromeClient(this, (byte) 0);

		titleBar.getRefreshContainer()
				.setOnClickListener(new LoadingHtmlReloadListener(this));
		titleBar.getPrevContainer()
				.setOnClickListener(new LoadingHtmlBackListener(this));
		titleBar.getNextContainer().setOnClickListener(
				new LoadingHtmlForwardListener(this));

		titleBar.getShareContainer().setOnClickListener(
				new LoadingHtmlStopListener(this));
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
		// JavaScript, plugins and built-in zoom are switched on for every page this WebView loads.
		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setJavaScriptEnabled(true);
		settings.setPluginsEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);

		setContentView(webLayout);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}

	@Override
	public final void onPositionChanged(int i) {
		// The share list is hidden first, whatever target was picked.
		hideContent();

		switch (i) {
		// share with weibo
		case 0:
			// Each branch checks isDataAllowed first and, when it fails, calls register with a
			// fixed message instead of sharing.
			if (!AppUtils.isDataAllowed(this)) {
				register("当前没有网络");
				break;
			}

			// only get access from weibo client if its weibo client has
			// authorised
			// the user
			com.weibo.sdk.android.a_2 mTempWeiboAuth = authHelper
					.getAccessToken().weiboToken;

			// With no stored weibo token nothing happens. With a token, a valid session starts the
			// share task for baseUrl + currentUrl, and an invalid one starts the login.
			if (null != mTempWeiboAuth) {
				weiboAuth = mTempWeiboAuth;
				boolean active = weiboAuth.isSessionValid();

				if (active) {
					// initiate share activity
					loadTask = new LoadingHtmlShareTask(this, authHelper
							.getAccessToken().userName, baseUrl
							+ currentUrl, false);
					loadTask.execute("");
				} else {
					authHelper.login(this);
				}
			}

			break;

		case 1:

			if (!AppUtils.isDataAllowed(getApplicationContext())) {
				register("当前没有网络");
				break;
			}

			// Cases 1 and 2 differ only in the boolean passed to ShareImageLoader: false here and
			// true in case 2.
			ShareImageLoader loader = new ShareImageLoader(this, false,
					currentUrl, baseUrl);
			loader.useDefaultImage(true);
			loader.start();
			break;
		case 2:

			if (!AppUtils.isDataAllowed(getApplicationContext())) {
				register("当前没有网络");
				break;
			}

			loader = new ShareImageLoader(this, true, currentUrl,
					baseUrl);
			loader.useDefaultImage(true);
			loader.start();

			break;

		}

	}

	/**
	 * Hides the share list and the back button
	 */
	final void hideContent() {
		listView.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		hidden = true;
	}

	/**
	 * Passes the authentication result on to the weibo login helper
	 */
	@Override
	protected void onActivityResult(int i, int j, Intent intent) {
		// Only a result code of -1, Activity.RESULT_OK, reaches the weibo auth handler, and other
		// results are ignored.
		if (j == -1) {
			SinaLogin weiboClient = this.authHelper;
			weiboClient.getWeiboAuth().a(i, j, intent);
		}
	}

	@Override
	public final void onResult(ShareAuth shareAuth) {

		// The share result is handled through uiHandler as message 1 rather than here.
		Message message = uiHandler.obtainMessage();
		message.obj = shareAuth;
		message.what = 1;
		uiHandler.sendMessage(message);
	}

	/**
	 * Starts a share thread for the given share data.
	 */
	public final void shareWith(ShareAuth shareAuth) {
		new LoadingHtmlShareThread(this, shareAuth).start();
	}

	/**
	 * Calls a no-argument WebView method by name through reflection. A missing or failing method
	 * is only logged, so the caller carries on.
	 */
	private void invokeWebViewMethod(String name) {
		if (webView != null) {
			try {
				Method method = WebView.class.getMethod(name);
				method.invoke(webView);
			} catch (NoSuchMethodException e) {
				Log.i("No such method: " + name, e.toString());
			} catch (IllegalAccessException e) {
				Log.i("Illegal Access: " + name, e.toString());
			} catch (InvocationTargetException e) {
				Log.d("Invocation Target Exception: " + name, e.toString());
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers affects every WebView in the process, not just this one, and onResume undoes
		// it with resumeTimers.
		this.webView.pauseTimers();
		// Only when the activity is finishing is the page replaced by about:blank and
		// WebView.onPause invoked.
		if (isFinishing()) {
			this.webView.loadUrl("about:blank");
			invokeWebViewMethod("onPause");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.resumeTimers();
		invokeWebViewMethod("onResume");
		// url is reloaded on every resume, so coming back shows the first address again rather
		// than currentUrl.
		webView.loadUrl(url);

	}

}
