/*
 * When data is ready, shows the bottom bar, then binds the POIs and updates the favorite state,
 * both for the index returned by getDetailIndex.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.DataReadyCallback;

final class PoiDetailLoadedListener implements DataReadyCallback {
	private PoiDetailActivity activity;
	
	PoiDetailLoadedListener(PoiDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataReady() {
		this.activity.bottomBar.setVisibility(View.VISIBLE);
		PoiDetailActivity.bindPois(this.activity, PoiDetailActivity.getDetailIndex(this.activity));
		PoiDetailActivity.updateFavoriteState(this.activity, PoiDetailActivity.getDetailIndex(this.activity));
	}
}
