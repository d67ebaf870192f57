/*
 * When data is ready, reloads the overview cells with the count returned by getCellCount.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class OverviewLoadedListener implements DataReadyCallback {
	private OverviewActivity activity;
	
	OverviewLoadedListener(OverviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataReady() {
		OverviewActivity.reloadCells(this.activity, OverviewActivity.getCellCount(this.activity));
	}
}
