/*
 * Click listener that dismisses the NearByMapActivity offline dialog through its static
 * dismissOfflineDialog helper.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NearByMapClickListener implements OnClickListener {
	
	private NearByMapActivity activity;
	
	NearByMapClickListener(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		NearByMapActivity.dismissOfflineDialog(activity);
	}
}
