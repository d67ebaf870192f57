/*
 * On each event, posts message 1 to the browse activity's loader, but only when its pois list
 * exists and is non-empty.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class RefreshTrigger implements SimpleListener {
	private BrowseRecodeActivity	browseActivity;

	RefreshTrigger(BrowseRecodeActivity activity) {
		this.browseActivity = activity;
	}

	@Override
	public final void onEvent() {
		if (browseActivity.pois != null && browseActivity.pois.size() > 0) {
			Message message = new Message();
			message.what = 1;
			browseActivity.loader.sendMessage(message);
		}
	}
}
