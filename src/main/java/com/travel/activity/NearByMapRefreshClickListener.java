/*
 * Click listener that calls hideFilterPanels on NearByMapActivity.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NearByMapRefreshClickListener implements OnClickListener {
	
	private NearByMapActivity activity;

	NearByMapRefreshClickListener(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		activity.hideFilterPanels();
	}
}
