/*
 * Fetches the focus POI and the marks for the route's region on a worker thread and always posts a
 * message to the activity's handler. Unlike the other loaders, it runs no network checks.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class ShowLineLoadRunnable implements Runnable {
	private ShowLineActivity activity;
	
	ShowLineLoadRunnable(ShowLineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Message result = activity.handler.obtainMessage();
		ServerApi api;
		if (CityDataLoader.isCity()) {
			api = android.support.v4.a.a_2.connection(true, activity.contentId);
		} else if (AppUtils.isPremiumType(activity.mapSource)) {
			api = android.support.v4.a.a_2.connection(true, activity.contentId);
		} else {
			api = android.support.v4.a.a_2.connection(false, activity.contentId);
		}
		activity.selectedPoi = api.getPoiMark(activity.contentId);
		List<PoiMark> markers = api.getPoiMarksByRegion(activity.routeLink.id);
		// Only a non-empty list sets what=10 and obj; otherwise the message goes out with its
		// default what code.
		if (!AppUtils.isEmptyObject(markers)) {
			result.what = 10;
			result.obj = markers;
		}
		activity.handler.sendMessage(result);
	}
}
