package com.travel.activity;

import android.os.Message;

import com.brimeto.online.shared.PoiMark;

import java.util.List;

/**
 * Reports through activity.loader: what 1 when pois is non-null, otherwise -1. recentCities has no
 * effect on the code.
 */
final class RecodeLoader implements Runnable {

	private BrowseRecodeActivity activity;
	RecodeLoader(BrowseRecodeActivity c) {
		activity = c;
	}

	@Override
	public final void run() {
		// The message is obtained from loader, so it is addressed to that handler.
		Message msg = activity.loader.obtainMessage();
		List<PoiMark> property = activity.messageApi.getPoiMarks();
		activity.pois = BrowseRecodeActivity.reversePois(property);
		activity.recentCities = activity.recentStore.getDesktopsByType(0);
		// send a message to the handler
		if (null != activity.pois) {
			// set the list msg to update results
			msg.what = 1;

		} else {
			// errors are handled by the loader handler
			msg.what = -1;
		}

		activity.loader.sendMessage(msg);
		
		
	}

}
