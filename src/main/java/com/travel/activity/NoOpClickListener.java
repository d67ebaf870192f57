/*
 * Click listener whose handler does nothing; the activity argument is not stored.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class NoOpClickListener implements OnClickListener {

	NoOpClickListener(NearByListActivity activity) {
		
	}
	
	@Override
	public final void onClick(final View v) {
		
	}
}
