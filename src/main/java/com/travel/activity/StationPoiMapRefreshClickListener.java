package com.travel.activity;

import android.view.View;

final class StationPoiMapRefreshClickListener implements View.OnClickListener {

	private StationPoiMapActivity activity;
	
	StationPoiMapRefreshClickListener(StationPoiMapActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Button handler that only calls the activity's refresh().
	 */
	@Override
	public final void onClick(View view) {
		this.activity.hideLoadingDialog();
	}

}
