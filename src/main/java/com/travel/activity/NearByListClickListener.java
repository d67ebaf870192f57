/*
 * Click listener that hides the NearByListActivity search box, passing the clicked view to
 * hideSearchBox.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NearByListClickListener implements OnClickListener {

	private NearByListActivity activity;

	
	NearByListClickListener(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		activity.hideSearchBox(v);
	}
}
