/*
 * Event callback that sends code 1 to the loader handler only when poiVideos holds at least one
 * entry.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class VideoDataListener implements SimpleListener {
	
	private VideoListActiviy activity;
	
	VideoDataListener(VideoListActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent() {
		if (this.activity.poiVideos == null || this.activity.poiVideos.size() <= 0) {
			return;
		}
		Message msg = new Message();
		msg.what = 1;
		this.activity.loader.sendMessage(msg);
	}

}
