/*
 * Forwards a refresh event to the activity's mapHandler as a what=2 message, so the work runs on
 * that handler's thread.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class NearByRefreshListener2 implements SimpleListener {
	private NearByMapActivity activity;
	
	NearByRefreshListener2(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onEvent() {
		Message result = this.activity.mapHandler.obtainMessage();
		result.what = 2;
		this.activity.mapHandler.sendMessage(result);
	}
}
