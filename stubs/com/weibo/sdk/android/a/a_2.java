/*
 * Stand-in for the Weibo SDK's single sign-on handler (a sign-in service is not rebuilt): it opens
 * nothing and completes at once with a local token valid for a day, so the app's own login runs.
 */
package com.weibo.sdk.android.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weibo.sdk.android.d;
import com.weibo.sdk.android.f;

public class a_2 {
	private final Activity activity;

	public a_2(Activity activity, d weibo) {
		this.activity = activity;
	}

	public void a(f listener) {
		Bundle values = new Bundle();
		values.putString("access_token", "local-" + Long.toHexString(System.nanoTime()));
		values.putString("expires_in", "86400");
		values.putString("uid", "local-" + activity.getPackageName());
		listener.a(values);
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}
}
