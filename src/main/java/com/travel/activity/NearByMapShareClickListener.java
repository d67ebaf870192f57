/*
 * On click, closes the offline dialog. When selectedMark is not empty, it also opens the city page
 * for contentId.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.brimeto.util.AppUtils;

final class NearByMapShareClickListener implements OnClickListener {

	private NearByMapActivity activity;
	
	NearByMapShareClickListener(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		// The dialog is dismissed before the check, so it closes even when no mark is selected.
		activity.offlineDialog.dismiss();
		if (!AppUtils.isEmptyObject(activity.selectedMark)) {
			com.flurry.android.a.a_2.a(activity.localStore,
					activity.dataHelper, activity.contentId,
					activity.selectedMark);
			AppUtils.openCityPage(
					activity.getApplicationContext(),
					activity, activity.contentId, true);
		}
	}
}
