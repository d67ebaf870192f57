/*
 * Data-ready callback that clears the loading flag and removes the list's loading footer once
 * noMoreResults is set. It then shows POIs for the page index that resetPageIndex returns.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class NearByListLoadListener implements DataReadyCallback {
	
	private NearByListActivity activity;

	NearByListLoadListener(NearByListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataReady() {
		NearByListActivity.resetLoading(activity, false);
		if (activity.noMoreResults) {
			activity.resultsList
					.removeFooterView(activity.footerLoadingView);
		}
		NearByListActivity.showPois(activity, NearByListActivity.resetPageIndex(activity));
	}
}
