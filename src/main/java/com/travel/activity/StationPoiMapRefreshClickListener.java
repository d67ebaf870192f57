package com.travel.activity;

import android.view.View;

final class StationPoiMapRefreshClickListener implements View.OnClickListener {

	private StationPoiMapActivity activity;
	
	StationPoiMapRefreshClickListener(StationPoiMapActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The loading dialog's button: hides the dialog and its overlay.
	 */
	@Override
	public final void onClick(View view) {
		this.activity.hideLoadingDialog();
	}

}
