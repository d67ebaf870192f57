/*
 * Thread that logs the ShareAuth's user in on the server and reports back through uiHandler. It
 * formats the weibo token's expiry as yyyy/MM/dd HH:mm:ss and calls loginUser with the user name,
 * the token and that string. When a user comes back, favorite POIs are synced. Code 2 with the
 * user name is sent when baseUrl is set. Otherwise, or when the user is null, code -1 is sent.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.online.shared.User;
import com.brimeto.util.PoiSyncManager;
import com.brimeto.util.ShareAuth;

import java.text.SimpleDateFormat;
import java.util.Date;

final class LoadingHtmlShareThread extends Thread {

	private LoadingHtmlActivity activity;
	private ShareAuth shareRecord;
	
	LoadingHtmlShareThread(LoadingHtmlActivity activity, ShareAuth auth) {
		this.activity = activity;
		shareRecord = auth;
	}
	
	@SuppressLint("SimpleDateFormat")
	public final void run() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyy/MM/dd HH:mm:ss");
		// Date reads the expiry value as milliseconds since the epoch.
		Date expiresIn = new Date(shareRecord.weiboToken.getExpiresTime());
		String format = dateFormat.format(expiresIn);
		ServerApi connection = android.support.v4.a.a_2.connection(
				false, 0L);
		User user = connection.loginUser(shareRecord.userName,
				shareRecord.weiboToken.getToken(),
				format);

		Message msg = activity.uiHandler.obtainMessage();
		if (user != null) {
			android.support.v4.b.a_2.a(
					activity.getApplicationContext(), user);
			PoiSyncManager mgr = activity.stats;
			PoiSyncManager.syncFavoritePois(activity.webHelper, user,
					activity.webClient, activity.jsBridge);
			if (activity.baseUrl != null) {
				msg.obj = shareRecord.userName;
				msg.what = 2;
			} else {
				msg.what = -1;
			}
		} else {
			msg.what = -1;
		}

		activity.uiHandler.sendMessage(msg);
	}
}
