package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.online.shared.PoiLink;

/**
 * Loads the mark of a linked POI in the background and notifies the
 * activity's handler once both marks are available.
 */
final class PoiDetailLinkThread extends Thread {
	private PoiLink link;
	private PoiDetailActivity activity;
	
	public PoiDetailLinkThread(PoiDetailActivity activity, PoiLink link) {
		this.activity = activity;
		this.link = link;
	}
	
	@Override
	public final void run() {
		// The connection always passes false and the link's parentDest.
		ServerApi api = android.support.v4.a.a_2.connection(false, this.link.parentDest);
		this.activity.mark = api.getPoiMark(this.link.id);
		// poiMark is fetched only when absent, so an existing value is kept.
		if (this.activity.poiMark == null) {
			this.activity.poiMark = api.getPoiMark(this.link.parentDest);
		}
		// If either mark is missing no message is sent, and the handler never runs.
		if (this.activity.mark != null && this.activity.poiMark != null) {
			Message msg = new Message();
			this.activity.handler.sendMessage(msg);
		}
	}
}
