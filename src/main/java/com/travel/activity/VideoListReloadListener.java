/*
 * Data-ready callback that calls the static VideoListActiviy.showVideos with the mode that getMode
 * returns for the activity.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class VideoListReloadListener implements DataReadyCallback {

	private VideoListActiviy activity;
	
	VideoListReloadListener(VideoListActiviy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataReady() {
		VideoListActiviy.showVideos(activity, VideoListActiviy.getMode(activity));
	}

}
