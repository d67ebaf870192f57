/*
 * Background load of videos for VideoListActiviy. It clears poiVideos and sends loader exactly one
 * code: 4 without a network, and 3 when a_2.getOnlyHaveWifi is true and the network type is not 1.
 * Otherwise it sends 1 or -1, depending on whether poiVideos is non-null after the fetch.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;

final class VideoDataLoadTask implements Runnable {

	private VideoListActiviy activity;
	
	VideoDataLoadTask(VideoListActiviy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		if (this.activity.poiVideos != null) {
			this.activity.poiVideos.clear();
		}
		Message msg = this.activity.loader.obtainMessage();
		ServerApi connection = android.support.v4.a.a_2.connection(false, 0L);
		if (AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
			if (android.support.v4.a.a_2.getOnlyHaveWifi(this.activity.getApplicationContext())
					&& AppUtils.getNetworkType(this.activity.getApplicationContext()) != 1) {
				msg.what = 3;
				sendResult(msg);
			} else {
				// With an empty connection, poiVideos keeps its cleared list. Example: a list that
				// was non-null before still reports 1 (empty), while a list that was null reports
				// -1.
				if (!AppUtils.isEmptyObject(connection)) {
					this.activity.poiVideos = connection.getPoiVideos(this.activity.countryId,
							this.activity.keyword);
				}
				if (this.activity.poiVideos != null) {
					msg.what = 1;
				} else {
					msg.what = -1;
				}
				sendResult(msg);
			}
		} else {
			msg.what = 4;
			sendResult(msg);
		}
	}
	
	private void sendResult(Message msg) {
		this.activity.loader.sendMessage(msg);
	}

}
