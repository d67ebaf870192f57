/*
 * Loads nearby POI marks on a worker thread and always posts what=10 to refreshHandler, attaching
 * the list only when it is non-empty. Cached mode pages the in-memory poiMarks from
 * firstVisibleItem; otherwise a server query runs.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class NearByLoadThread extends Thread {
	private NearByMapActivity activity;
	private boolean cached;
	
	NearByLoadThread(NearByMapActivity activity, boolean cached) {
		this.activity = activity;
		this.cached = cached;
	}
	
	@Override
	public final void run() {
		Message result = activity.refreshHandler.obtainMessage();
		List<PoiMark> markers;
		if (cached) {
		    markers = AppUtils.pagePois(activity.poiMarks, activity.firstVisibleItem);
		} else {
			ServerApi api;
			// City data or a premium map layer selects connection(true); everything else uses
			// connection(false).
			if (CityDataLoader.isCity()) {
				api = android.support.v4.a.a_2.connection(true, activity.contentId);
			} else if (AppUtils.isPremiumType(activity.mapLayer)) {
				api = android.support.v4.a.a_2.connection(true, activity.contentId);
			} else {
				api = android.support.v4.a.a_2.connection(false, activity.contentId);
			}
			// Pending tasks are cancelled before the query, which is called with the arguments 0,
			// 10 and an empty string.
			activity.taskRunner.cancelAll();
			markers = api.searchPoiMarks(activity.contentId, activity.filter, 0, 10, "");
		}
		if (!AppUtils.isEmptyObject(markers)) {
			result.what = 10;
			result.obj = markers;
		} else {
			result.what = 10;
		}
		activity.refreshHandler.sendMessage(result);
	}
}
