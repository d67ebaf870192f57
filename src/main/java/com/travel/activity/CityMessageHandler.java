/*
 * Saves a PoiMark posted to this handler by passing msg.obj and its id to
 * CityListActivity.savePoi.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

import com.brimeto.online.shared.PoiMark;

final class CityMessageHandler extends Handler {
	private CityListActivity activity;
	
	CityMessageHandler(CityListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		PoiMark mark = (PoiMark) msg.obj;
		activity.savePoi(mark, mark.id);
	}
}
