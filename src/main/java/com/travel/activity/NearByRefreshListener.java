/*
 * Event callback that sends message code 1 to the activity's messageHandler, but only when pois is
 * non-null and holds at least one entry.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class NearByRefreshListener implements SimpleListener {

	private NearByListActivity activity;

	NearByRefreshListener(NearByListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onEvent() {
		if(activity.pois!=null&&activity.pois.size()>0) {
			Message message = activity.messageHandler.obtainMessage();
			message.what = 1;
			activity.messageHandler.sendMessage(message);
		}
	}
}
