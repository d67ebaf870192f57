/*
 * Data-ready callback that redraws the notes through showBlogs, always passing 0.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class TravelNotesReloadListener implements DataReadyCallback {

	private TravelNotesListActivity activity;

	TravelNotesReloadListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDataReady() {
		this.activity.showBlogs(0);
	}
}
