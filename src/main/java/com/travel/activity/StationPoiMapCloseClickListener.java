package com.travel.activity;

import android.view.View;

final class StationPoiMapCloseClickListener implements View.OnClickListener {

	private StationPoiMapActivity activity;
	
	StationPoiMapCloseClickListener(StationPoiMapActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Only closes the popup; the flurry listener also closes it before opening a page.
	 */
	@Override
	public final void onClick(View view) {
		this.activity.dismissDownloadDialog();
	}

}
