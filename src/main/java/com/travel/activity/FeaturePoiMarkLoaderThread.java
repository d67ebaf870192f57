/*
 * Worker thread that calls taskExecutor.cancelAll() and optionally searches the first 10 POI marks
 * for the activity's current filter. It then reports to the activity handler with one message.
 */
package com.travel.activity;

import android.os.Message;
import android.support.v4.a.a_2;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;
import com.brimeto.online.shared.PoiMark;

import java.util.List;

final class FeaturePoiMarkLoaderThread extends Thread {

	private FeaturePoiMapActivity activity;
	private boolean skipFetch;

	FeaturePoiMarkLoaderThread(FeaturePoiMapActivity activity, boolean skipFetch) {
		this.activity = activity;
		this.skipFetch = skipFetch;
	}

	@Override
	public final void run() {
		ServerApi api;
		if (AppUtils.isPremiumType(activity.zoomLevel))
			api = a_2.connection(true, activity.contentId);
		else
			api = a_2.connection(false, activity.contentId);

		activity.taskExecutor.cancelAll();

		Message msg = activity.handler.obtainMessage();
		// With skipFetch set, no search runs and code 11 is sent. Otherwise code 10 is sent, with
		// the list attached as obj only when it is non-empty; a null or empty result leaves obj
		// null.
		if (skipFetch)
			msg.what = 11;
		else {
			List<PoiMark> list = api.searchPoiMarks(activity.contentId, activity.filter, 0, 10, "");
			if (!AppUtils.isEmptyObject(list)) {
				msg.what = 10;
				msg.obj = list;
			} else
				msg.what = 10;

		}

		activity.handler.sendMessage(msg);
	}

}
