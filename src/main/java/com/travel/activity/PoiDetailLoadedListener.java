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
		PoiDetailActivity.showDetail(this.activity, PoiDetailActivity.getSubInfo(this.activity));
		PoiDetailActivity.showMoreInfo(this.activity, PoiDetailActivity.getSubInfo(this.activity));
	}
}
