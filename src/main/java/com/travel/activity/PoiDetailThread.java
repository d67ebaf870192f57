/*
 * Thread that makes the given POI the activity's highlightMark and, if no center mark is set yet,
 * fetches it from the server by parentDest. It then sends the item view to listHandler.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.online.shared.PoiMark;

final class PoiDetailThread extends Thread {

	private NearByListActivity activity;
	private PoiMark poiMark;
	private com.cx.widget.PoiItemView2 info;

	public PoiDetailThread(NearByListActivity activity, PoiMark poiMark, com.cx.widget.PoiItemView2 info) {
		this.activity = activity;
		this.poiMark = poiMark;
		this.info = info;
	}
	
	public final void run() {
		ServerApi server1 = android.support.v4.a.a_2.connection(false,
				poiMark.parentDest);
		activity.highlightMark = poiMark;
		// centerMark is fetched only while it is null and is then reused. If the server returns
		// null, no message is sent.
		if (activity.centerMark == null)
			activity.centerMark = server1.getPoiMark(poiMark.parentDest);
		if (activity.highlightMark != null && activity.centerMark != null) {
			Message msg = new Message();
			msg.obj = info;
			activity.listHandler.sendMessage(msg);
		}
	}
}
