/*
 * Event callback that asks the contentLoader handler to show notes by sending code 1, but only
 * when blogs holds at least one entry.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class TravelNotesDataListener implements SimpleListener {
	
	private TravelNotesListActivity activity;
	
	TravelNotesDataListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent() {
		if (this.activity.blogs == null || this.activity.blogs.size() <= 0) {
			return;
		}
		// A fresh Message is used; sendMessage sets this handler as its target.
		Message msg = new Message();
		msg.what = 1;
		this.activity.contentLoader.sendMessage(msg);
	}

}
