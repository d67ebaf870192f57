/*
 * Lets the user share an item, described by the intent extras, through a Sina login flow. onCreate
 * reads the title, description, image URL, POI flag, id and coupon flag, builds a ShareInputView,
 * and prepares a non-cancelable progress dialog and a confirm dialog. The login result comes back
 * through onActivityResult, and onResult posts the ShareAuth to messageHandler as message 1 so
 * that it is handled on the UI thread. shareAsync starts a separate upload thread for each call.
 * Each static show/hide helper toggles a dialog together with loadingView.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.cx.data.FavoritePoiDao;
import com.cx.data.FavouriteDestDao;
import com.cx.data.UserFavoriteVersionDao;
import com.cx.widget.LoadingDialog;
import com.cx.widget.ResizableDialog;
import com.cx.widget.SearchBar;
import com.cx.widget.ShareInputView;
import com.talvira.SinaLogin;
import com.brimeto.online.shared.BinaryData;
import com.brimeto.util.AppSession;
import com.brimeto.util.AppUtils;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ResultCallback;
import com.brimeto.util.ShareAuth;
import com.brimeto.xyz.R;
import com.weibo.sdk.android.a_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * show share
 */
@SuppressLint("HandlerLeak")
public class ShareActivity extends BaseActivity implements ResultCallback
{
	private SearchBar searchBar;
	String shareText;
	String description;
	String imageUrl;
	private String title;
	/**
	 * isPoi and isCoupon come from the intent extras and default to false when absent.
	 */
	boolean isPoi ;
	long itemId;
	boolean isWeiboShare = false;
	boolean isLoading = false;
	boolean isCoupon = false;
	LoadingDialog progressDialog ;
	ResizableDialog confirmDialog;
   ShareTask pendingTask;
	ShareInputView shareView;
	ImageView loadingView;
	SinaLogin ssoHandler;
	a_2 weiboApi;
	
	/**
	 * Created during field initialization, so it runs on the thread that created the activity.
	 * onResult sends message 1 carrying a ShareAuth to it.
	 */
	Handler messageHandler = new ShareMessageHandler(this);

	FavouriteDestDao textShareHelper ;

	UserFavoriteVersionDao imageShareHelper;

	FavoritePoiDao contextHelper ;

	Handler backgroundHandler = new ShareResultHandler(this);
	
	PoiSyncManager shareHelper;

	/**
	 * Each show helper below has a matching hide helper that reverses both views.
	 */
	static void showProgress(ShareActivity activity)
	{
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.progressDialog.show();
	}

	static void hideProgress(ShareActivity activity)
	{
		activity.loadingView.setVisibility(View.GONE);
		activity.progressDialog.dismiss();
	}

	/**
	 * Same end state as hideProgress, with the two steps in the opposite order.
	 */
	static void dismissProgress(ShareActivity activity)
	{
		activity.progressDialog.dismiss();
		activity.loadingView.setVisibility(View.GONE);
	}

	static void showConfirmDialog(ShareActivity activity)
	{
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.confirmDialog.show();
	}

	static void dismissConfirmDialog(ShareActivity activity)
	{
		activity.loadingView.setVisibility(View.GONE);
		activity.confirmDialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AppSession.getInstance();
		AppSession.addActivity(this);
		Intent intent = getIntent();

		Bundle bundle = intent.getExtras();

		title = bundle.getString("title");

		description = bundle.getString("desc");

		imageUrl = bundle.getString("imageUrl");

		isPoi = bundle.getBoolean("isPoi");

		// A missing "id" extra gives 0.
		itemId = bundle.getLong("id");
		
		isCoupon = bundle.getBoolean("isCoupon");

		// This activity is passed as both the context and the ResultCallback, so a finished login
		// arrives in onResult.
		ssoHandler = new SinaLogin(this, this);

		shareView = new ShareInputView(this, screenWidth, title, imageUrl, screenHeight,this,isPoi,itemId,isCoupon);

		searchBar = shareView.getToolbarView();
		
		loadingView = shareView.getAvatarView();

		searchBar.hideRight();

		searchBar.showBackButton();

		searchBar.showTitle();

		setContentView(shareView);

		searchBar.setTitle("分享到新浪微博");

		textShareHelper = new FavouriteDestDao(this);

		imageShareHelper = new UserFavoriteVersionDao(this);

		contextHelper = new FavoritePoiDao(getApplicationContext());

		progressDialog = new LoadingDialog(this, R.style.dialog,screenWidth);

		confirmDialog = new ResizableDialog(this, R.style.dialog,screenWidth);

		shareHelper = new PoiSyncManager();

		// Back cannot close the dialog, so the cancel icon's listener is the only way out.
		progressDialog.getCancelIcon().setOnClickListener(new ShareCancelClickListener(this));

		progressDialog.setCancelable(false);

		confirmDialog.setCancelable(false);

		// A tap on the badge view starts the share through ShareClickListener.
		shareView.getBadgeView().setOnClickListener(new ShareClickListener(this));
	}
		
	public static BinaryData compressBitmap(Bitmap bitmap)
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		BinaryData data = new BinaryData();
		// Encodes the bitmap as JPEG at quality 100 into memory. An IOException from flush or
		// close is only printed, and the bytes written so far are still returned.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		try
		{
			os.flush();
			os.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		data.datas = os.toByteArray();
		return data;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only RESULT_OK results are forwarded to the login handler. Cancelled or failed results
		// are dropped.
		if (resultCode == RESULT_OK)
		{
			ssoHandler.getWeiboAuth().a(requestCode, resultCode, data);
		}

	}

	@Override
	public final void onResult(ShareAuth shareAuth)
	{
		// onResult may be called off the UI thread, so the ShareAuth is handed over as message 1
		// instead of being handled here.
		android.os.Message msg = messageHandler.obtainMessage();
		msg.obj = shareAuth;
		msg.what = 1;
		messageHandler.sendMessage(msg);
	}

	public final void shareAsync(ShareAuth shareAuth)
	{
		// Each call starts a new upload thread, and nothing stops two uploads from running at
		// once.
		ShareUploadThread uploadThread = new ShareUploadThread(this,shareAuth);
		uploadThread.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_MENU:
			super.showPopup(searchBar, null, null);
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AppSession.getInstance();
		AppSession.removeActivity(this);		
		AppUtils.startTimer(this);
	}
}
