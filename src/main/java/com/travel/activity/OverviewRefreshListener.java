/*
 * Re-sends success code 1 to progressHandler on refresh, but only once cells are loaded and
 * non-empty; otherwise the event is dropped.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class OverviewRefreshListener implements SimpleListener {
	private OverviewActivity activity;
	
	OverviewRefreshListener(OverviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onEvent() {
		if (this.activity.cells != null && this.activity.cells.size() > 0) {
			Message result = this.activity.progressHandler.obtainMessage();
			result.what = 1;
			this.activity.progressHandler.sendMessage(result);
		}
	}
}
