/*
 * Fetches the popular POI data for activity.poiId and the recent desktops on a background thread
 * and stores both on the activity. It reports the outcome to the activity's loader handler in one
 * Message whose what code records the branch taken.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;

final class CityListLoader implements Runnable {

	private CityListActivity activity;
	CityListLoader(CityListActivity c) {
		activity = c;
	}

	@Override
	public final void run() {
		Message msg = activity.loader.obtainMessage();

		ServerApi server = android.support.v4.a.a_2.connection(false,
				activity.poiId);
		// With the wifi-only setting on and a network type other than 1, nothing is fetched and
		// code 3 is sent instead.
		if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
			if (android.support.v4.a.a_2.getOnlyHaveWifi(activity
					.getApplicationContext())) {
				if (AppUtils.getNetworkType(activity
						.getApplicationContext()) != 1) {
					msg.what = 3;
					send(msg);
					return;
				}
			}
			activity.popularPoi = server.getPopularPoiById(activity.poiId);

			// recentList is refreshed even when the POI fetch returned null. Only popularPoi
			// decides between codes 1 and -1.
			activity.recentList = activity.dataStore.getDesktopsByType(0);
			// send a message to the handler
			if (null != activity.popularPoi) {
				// set the list msg to update results
				msg.what = 1;

			} else {
				// errors are handled by the CityListActivity.loader handler
				msg.what = -1;

			}
			send(msg);
		} else {
			// With no network there is no server call, only code 4.
			msg.what = 4;
			send(msg);
		}
	}
	
	private void send(Message msg) {
		activity.loader.sendMessage(msg);
	}

}
