/*
 * Shows the soft keyboard for the view when it gains focus, and hides it through the view's window
 * token when focus is lost, using the activity's input method manager.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnFocusChangeListener;

final class SearchFocusChangeListener implements OnFocusChangeListener {
	
	private NearByListActivity activity;
	
	SearchFocusChangeListener(NearByListActivity activity) {
		this.activity = activity;
		
	}
	
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (hasFocus) {
			activity.inputMethodManager.showSoftInput(v, 0);
		} else {
			activity.inputMethodManager.hideSoftInputFromWindow(v
					.getWindowToken(), 0);
		}
	}
}
