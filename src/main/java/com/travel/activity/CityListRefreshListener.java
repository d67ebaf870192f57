/*
 * Re-sends code 1, the code the loader sends on success, to the activity's loader, but only once
 * sectionedItems already holds entries.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class CityListRefreshListener implements SimpleListener {

	private CityListActivity activity;
	CityListRefreshListener(CityListActivity c) {
		activity = c;
	}

	@Override
	public final void onEvent() {

		if (activity.sectionedItems != null && activity.sectionedItems.size() > 0) {
			Message msg = new Message();
			msg.what = 1;
			activity.loader.sendMessage(msg);
		}

	}
}
