/*
 * Every message, whatever its what code, toggles the favorite state of activity.mark;
 * PoiDetailLinkThread sends one once both marks are loaded.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

final class PoiDetailHandler extends Handler {
	private PoiDetailActivity activity;
	
	PoiDetailHandler(PoiDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		PoiDetailActivity.toggleFavorite(this.activity, this.activity.mark);
	}
}
