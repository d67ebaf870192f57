/*
 * Passes a data-ready notification to the browse-record activity by asking it to show its records
 * with state 0.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

/**
 * 浏览记录数据回调
 */

final class BrowseRecordCallback implements DataReadyCallback {

	private BrowseRecodeActivity activity;

	BrowseRecordCallback(BrowseRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataReady() {
		activity.showRecords(0);
	}
}
