/*
 * Handles the result of the Weibo sign-in that SinaLogin starts: a(Bundle) builds a token from the
 * returned bundle and, when its session is valid, saves it and passes a ShareAuth to the owner's
 * listener, while a(j) only logs.
 */
package com.talvira;

import android.os.Bundle;
import android.util.Log;

import com.brimeto.util.ShareAuth;
import com.weibo.sdk.android.f;
import com.weibo.sdk.android.j;
import com.weibo.sdk.android.k;

/**
 * 实现认证接口返回回调的实现类
 */
final class LoginCallback
	implements f
{
	/**
	 * 认证完成后回调，告诉应用申请的Token及相关信息
	 */
	@Override
	public final void a(Bundle bundle)
	{
		String token = bundle.getString("access_token");
		String expires_in = bundle.getString("expires_in");
		String uid =  bundle.getString("uid");
		// The token is stored on the owner even when invalid, replacing SinaLogin's weiboToken.
		owner.weiboToken = new com.weibo.sdk.android.a_2(token, expires_in);
		// An invalid session is neither saved nor reported, so the listener never hears of it.
		if (owner.weiboToken.isSessionValid())//保存access token，用于接口调用
		{
			android.support.v4.a.a_2.keepAccessToken(owner.context, owner.weiboToken, uid);
			
			ShareAuth auth=new ShareAuth();
			auth.weiboToken = this.owner.weiboToken;
			// userName holds the uid string.
			auth.userName = uid;
			owner.listener.onResult(auth);
		}
	}
	@Override
	public final void a()
	{
	}
	@Override
	public final void a(k wbcerror)
	{
	}
	@Override
	public final void a(j weibodialogerror)
	{
		Log.e("values", "onError" + weibodialogerror.getMessage());
	}
	
	private LoginCallback(SinaLogin owner) {
		this.owner = owner;
	} LoginCallback(SinaLogin owner, byte byte0) {
		this(owner); 
	}
	private SinaLogin owner;
}
