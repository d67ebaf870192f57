/*
 * Logs the user in on the server with the stored share account name and token, then tells the
 * activity's contentLoader handler how it went. On success currentUser is set and message 6 is
 * sent; on failure currentUser is null and message -1 is sent.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.ShareAuth;

import java.text.SimpleDateFormat;
import java.util.Date;

final class AddCityLoginRunnable implements Runnable {

	private AddCityActivity activity;

	private ShareAuth auth;

	public AddCityLoginRunnable(AddCityActivity loginActivity, ShareAuth auth) {

		this.activity = loginActivity;
		this.auth = auth;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public final void run() {
		Message m = activity.contentLoader.obtainMessage();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// The expiry time goes to the Date constructor as milliseconds and is formatted in the
		// device's default time zone.
		String expires = sdf.format(new Date(auth.weiboToken.getExpiresTime()));

		ServerApi serverApi = android.support.v4.a.a_2.connection(false, 0L);
		activity.currentUser = serverApi.loginUser(auth.userName, auth.weiboToken.getToken(),
				expires);

        if (activity.currentUser != null) {
            m.what = 6;
        } else {
            m.what = -1;
        }
        activity.contentLoader.sendMessage(m);
	}
}
