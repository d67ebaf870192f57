/*
 * Re-sends success code 1 to loadingController on refresh, but only when pois is loaded and
 * non-empty; otherwise the event is ignored.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class PoiDetailRefreshListener implements SimpleListener {
	private PoiDetailActivity activity;
	
	PoiDetailRefreshListener(PoiDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onEvent() {
		if (this.activity.pois != null && this.activity.pois.size() > 0) {
			Message result = this.activity.loadingController.obtainMessage();
			result.what = 1;
			this.activity.loadingController.sendMessage(result);
		}
	}
}
