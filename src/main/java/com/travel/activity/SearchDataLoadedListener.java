/*
 * When data is ready, shows the search results for the status returned by getStatus.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class SearchDataLoadedListener implements DataReadyCallback {
	private SearchDataActivity activity;
	
	SearchDataLoadedListener(SearchDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataReady() {
		SearchDataActivity.showResults(this.activity, SearchDataActivity.getStatus(this.activity));
	}
}
