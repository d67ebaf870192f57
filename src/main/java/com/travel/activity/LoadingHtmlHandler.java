/*
 * Dispatches share messages by code. Code 1 shows loading and shares with the ShareAuth in obj.
 * Code 2 starts a LoadingHtmlShareTask for the user name in obj, with share text baseUrl followed
 * by currentUrl. Code -1 hides loading.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

import com.brimeto.util.ShareAuth;

final class LoadingHtmlHandler extends Handler {
	
	private LoadingHtmlActivity activity;
	
	LoadingHtmlHandler(LoadingHtmlActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			LoadingHtmlActivity.showLoading(activity);
			activity.shareWith((ShareAuth) msg.obj);
			break;
		case 2:
			activity.loadTask = new LoadingHtmlShareTask(activity,
					(String) msg.obj, activity.baseUrl
							+ activity.currentUrl, false);
			activity.loadTask.execute("");
			break;
		case -1:
			// share failed
			LoadingHtmlActivity.hideLoading(activity);
			break;
		default:
			break;
		}
	}
}
