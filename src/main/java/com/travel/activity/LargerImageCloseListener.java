/*
 * Closes LargerImageActivity on click and replaces its closing transition with R.anim.larger for
 * both animations.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.View.OnClickListener;

import com.brimeto.xyz.R;

final class LargerImageCloseListener implements OnClickListener {

	private LargerImageActivity activity;
	
	LargerImageCloseListener(LargerImageActivity activity) {
		this.activity = activity;
	}
	
	 @SuppressLint("NewApi")
	public final void onClick(final View v) {
		activity.finish();
		// This call follows finish so it applies to the closing transition.
		activity.overridePendingTransition(R.anim.larger,
				R.anim.larger);
	}

}
