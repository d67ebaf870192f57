package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class OverviewLoadedListener implements DataReadyCallback {
	private OverviewActivity activity;
	
	OverviewLoadedListener(OverviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataReady() {
		OverviewActivity.showCells(this.activity, OverviewActivity.getCells(this.activity));
	}
}
