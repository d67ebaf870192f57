/*
 * Runs off the UI thread to fetch the focus mark if it is missing, waits 700 ms unless skipDelay
 * is set, then updates the filter and loads nearby items.
 */
package com.travel.activity;

import com.cx.api.ApiDelegate;
import com.cx.api.ServerApi;

final class NearByFetchRunnable implements Runnable {
	private NearByMapActivity activity;
	private boolean skipDelay;
	
	NearByFetchRunnable(NearByMapActivity activity, boolean skipDelay) {
		this.activity = activity;
		this.skipDelay = skipDelay;
	}
	
	@Override
	public final void run() {
		ServerApi api = new ApiDelegate();
		if (activity.selectedMark == null) {
		    activity.selectedMark = api.getPoiMark(activity.contentId);
		}
		if (!skipDelay) {
			try {
				Thread.sleep(700L);
			} catch (InterruptedException interruptedException) {
				// An interrupted wait is only logged, and loading continues.
				interruptedException.printStackTrace();
			}
		}
		activity.updateFilter();
		activity.loadNearBy(skipDelay);
	}
}
