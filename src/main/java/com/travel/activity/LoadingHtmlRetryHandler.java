/*
 * Handler that hides the activity's progress view on code 1 or code -1, treating both alike; every
 * other code is ignored.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

final class LoadingHtmlRetryHandler extends Handler {
	
	private LoadingHtmlActivity activity;

	LoadingHtmlRetryHandler(LoadingHtmlActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1:
			LoadingHtmlActivity.hideProgress(activity);
			break;
		case -1:
			LoadingHtmlActivity.hideProgress(activity);
			break;
		default:
			break;
		}
	}
}
