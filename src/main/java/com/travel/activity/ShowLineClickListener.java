/*
 * Click handler for ShowLineActivity that always closes the activity's download dialog first. When
 * a POI is selected, it passes routeDb, offlineHelper, contentId and selectedPoi to a_2.a, then
 * opens the city page for poiLinkId.
 */
package com.travel.activity;

import android.content.Context;
import android.view.View;

import com.brimeto.util.AppUtils;

final class ShowLineClickListener implements View.OnClickListener {

	private ShowLineActivity activity;
	
	ShowLineClickListener(ShowLineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		ShowLineActivity.dismissDownloadDialog(this.activity);
		// With no selected POI, as judged by AppUtils.isEmptyObject, the click only closes the
		// dialog.
		if (!AppUtils.isEmptyObject(this.activity.selectedPoi)) {
			com.flurry.android.a.a_2.a(this.activity.routeDb, this.activity.offlineHelper, this.activity.contentId, this.activity.selectedPoi);
			Context context = this.activity.getApplicationContext();
			AppUtils.openCityPage(context, this.activity, this.activity.poiLinkId, true);
		}
	}
	
}
