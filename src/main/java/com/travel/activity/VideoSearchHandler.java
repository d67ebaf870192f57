/*
 * Applies a List<String> carried in obj: it makes historyListView visible, replaces historyList,
 * and refreshes historyAdapter with it.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class VideoSearchHandler extends Handler {
	
	private VideoListActiviy activity;
	
	VideoSearchHandler(VideoListActiviy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// A null obj, sent when the alias lookup returned null, leaves the list as it was. No
		// keyword is compared, so any non-null reply is applied.
		if (msg.obj == null) {
			return;
		}
		activity.historyListView.setVisibility(View.VISIBLE);
		activity.historyList = (List<String>) msg.obj;
		activity.historyAdapter.setNames(activity.historyList);
		activity.historyAdapter.notifyDataSetChanged();
	}

}
