/*
 * When its data is ready, rebuilds the collect screen's adapter from that screen's initial page,
 * using static helpers on the held activity.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class CollectRefreshCallback implements DataReadyCallback {
	
	private CollectActivity activity;

	CollectRefreshCallback(CollectActivity collectActivity) {
		activity = collectActivity;
	}

	@Override
	public final void onDataReady() {
		CollectActivity.buildAdapter(activity, CollectActivity.getInitialPage(activity));
	}
}
