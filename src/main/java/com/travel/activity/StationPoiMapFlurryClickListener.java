package com.travel.activity;

import android.content.Context;
import android.view.View;

import com.brimeto.util.AppUtils;

final class StationPoiMapFlurryClickListener implements View.OnClickListener {

	private StationPoiMapActivity activity;
	
	StationPoiMapFlurryClickListener(StationPoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// The popup closes on every click; the city page opens only with a selected mark, keyed by
		// contentId.
		this.activity.dismissDownloadDialog();
		if (!AppUtils.isEmptyObject(this.activity.selectedMark)) {
			com.flurry.android.a.a_2.a(this.activity.poiDb, this.activity.favoriteDb, this.activity.contentId, this.activity.selectedMark);
			Context context = this.activity.getApplicationContext();
			AppUtils.openCityPage(context, this.activity, this.activity.contentId, true);
		}
	}
	
}
