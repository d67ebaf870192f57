/*
 * Picks a ServerApi for the activity's contentId, then loads the favourites and the poi mark and
 * reports the outcome to the activity's handler as one Message. City data or a premium rowCount
 * take a ServerApi built with a true flag and skip the network check. Every other case needs a
 * network, and under the Wi-Fi-only setting a Wi-Fi connection, before it takes one built with a
 * false flag.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;

import com.cx.offline.CityDataLoader;
import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

final class CollectLoadRunnable implements Runnable {
	private CollectActivity activity;

	CollectLoadRunnable(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message msg = activity.handler.obtainMessage();
		boolean networkAvailable = AppUtils.isNetworkAvailable(activity.getApplicationContext());

		ServerApi connection;
		if (CityDataLoader.isCity()) {
			connection = android.support.v4.a.a_2.connection(true, activity.contentId);
		} else if (AppUtils.isPremiumType(activity.rowCount)) {
			connection = android.support.v4.a.a_2.connection(true, activity.contentId);
		} else {
			if (!networkAvailable) {
				msg.what = 4;
				CollectActivity.postMessage(activity, msg);
				return;
			}
			if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())) {
				// Only Wi-Fi allowed: give up when the current network is something else
				if (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
					msg.what = 3;
					CollectActivity.postMessage(activity, msg);
					return;
				}
				connection = android.support.v4.a.a_2.connection(false, activity.contentId);
			} else {
				connection = android.support.v4.a.a_2.connection(false, activity.contentId);
			}
		}

		activity.favourites = activity.favouriteManager.getByRootPoiIdAndOperateNot(activity.contentId, Constants.viewMode);
		activity.poiMark = connection.getPoiMark(activity.contentId);

		// The message carries 1 when favourites came back non-null and -1 when null; the early
		// exits above post 4 for no network and 3 for a non-Wi-Fi network.
		if(activity.favourites != null) {
			msg.what = 1;
		}else {
			msg.what = -1;
		}
		CollectActivity.postMessage(activity, msg);
	}

}
