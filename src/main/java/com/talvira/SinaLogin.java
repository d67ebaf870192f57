package com.talvira;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.brimeto.util.ResultCallback;
import com.brimeto.util.ShareAuth;
import com.weibo.sdk.android.d;

/**
 * Handles login through Sina Weibo.
 *
 */
@SuppressLint("HandlerLeak")
public class SinaLogin
{
	/**
	 * Create a login object for the specified activity and load the saved access token.
	 * 
	 * @param activity the activity that you want to use
	 * @param context context used to read and write the stored preferences
	 */
	@SuppressLint("HandlerLeak")
	public SinaLogin(Activity activity, Context context)
	{
		this.context = context;
		this.activity = activity;

		// The token is read here so that weiboToken has a value even before any login has run.
		accessToken = android.support.v4.a.a_2.readAccessToken(this.context);
		weiboToken = accessToken.weiboToken;
	}
	/**
	 * Reload and return the saved access token.
	 */
	public final ShareAuth getAccessToken()
	{
		// Storage is read again on every call, so a token saved by the login callback after
		// construction is returned.
		accessToken = android.support.v4.a.a_2.readAccessToken(context);
		return accessToken;
	}

	/**
	 * Clear the stored session and start the Weibo authorization; a successful result is passed to the listener.
	 */
	public final void login(ResultCallback listener)
	{
		this.listener = listener;
		// Stored preferences are wiped before authorizing, so a cancelled or failed attempt leaves
		// no earlier session behind.
		clearSessionCache();
	    ssoHandler = d.a("YOUR_APP_KEY", "http://app.example/login/loginCallbackSina.jsp");
	    weiboAuth = new com.weibo.sdk.android.a.a_2(this.activity, ssoHandler);
		// The callback reads listener, so listener must be assigned before this call. The byte
		// argument only selects the package-visible constructor.
		weiboAuth.a(new LoginCallback(this, (byte) 0));
	}
	/**
	 * Clear the stored Weibo and user preferences.
	 */
	public final void clearSessionCache()
	{
		// Both preference files are cleared entirely, not just their token keys. Each commit
		// writes synchronously before the next step.
		SharedPreferences prefs = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor shareUser = prefs.edit();
		shareUser.clear();
		shareUser.commit();

		SharedPreferences prefs1 = context.getSharedPreferences("user", Context.MODE_APPEND);
		SharedPreferences.Editor userShareU = prefs1.edit();
		userShareU.clear();
		userShareU.commit();
	}

	com.weibo.sdk.android.a_2 weiboToken;
	ResultCallback listener;
	Context context;
	private Activity activity;
	private d ssoHandler;
	private com.weibo.sdk.android.a.a_2 weiboAuth;

	private ShareAuth accessToken;
	public final com.weibo.sdk.android.a.a_2 getWeiboAuth() {
		return weiboAuth;
	}
	
}
