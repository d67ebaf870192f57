/*
 * Handler that binds the favorite state of the activity's highlightMark onto the PoiItemView2
 * carried in obj, whatever the message code.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

import com.cx.widget.PoiItemView2;

final class NearByListHandler extends Handler {

	private NearByListActivity activity;

	NearByListHandler(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(final Message msg) {
		activity.bindFavoriteState(activity.highlightMark, (PoiItemView2) msg.obj);
	}
}
