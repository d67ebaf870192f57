/*
 * A background thread fetches the PoiMark for its id and, if the result is non-empty, sends it as
 * a Message's obj to the activity's handler; an empty result sends nothing.
 */
package com.travel.activity;

import android.os.Message;

import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppUtils;

final class PoiMarkLoader extends Thread {

	private CityListActivity activity;
	private long poiId;

	public PoiMarkLoader(CityListActivity mapActivity, long poiId) {
		this.activity = mapActivity;
		this.poiId = poiId;
	}

	@Override
	public final void run() {
		PoiMark mark = android.support.v4.a.a_2.connection(false, activity.poiId).getPoiMark(poiId);
		if (!AppUtils.isEmptyObject(mark)) {
			Message msg = new Message();
			msg.obj = mark;
			activity.handler.sendMessage(msg);
		}
	}
}
