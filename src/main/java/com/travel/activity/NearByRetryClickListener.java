/*
 * Click listener that calls hideAllFilters on NearByListActivity and ignores the clicked view.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NearByRetryClickListener implements OnClickListener {
	
	private NearByListActivity activity;

	NearByRetryClickListener(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		activity.hideAllFilters();
	}
}
