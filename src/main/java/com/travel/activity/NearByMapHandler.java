/*
 * Handler that reloads the map on message code 2 and ignores every other code.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

final class NearByMapHandler extends Handler {

	private NearByMapActivity activity;

	NearByMapHandler(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(final Message msg) {
		switch (msg.what) {
		case 2:
			activity.reloadMap();
			break;
		}
	}

}
