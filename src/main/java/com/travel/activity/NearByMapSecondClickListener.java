/*
 * Click listener that calls the static hideLoadingDialog of NearByMapActivity for its activity.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NearByMapSecondClickListener implements OnClickListener {

	private NearByMapActivity activity;
	
	NearByMapSecondClickListener(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		NearByMapActivity.hideLoadingDialog(activity);
	}
}
