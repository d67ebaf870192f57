/*
 * Click listener that only calls LoadingHtmlActivity.hideContent and keeps no state besides the
 * activity reference.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class LoadingHtmlClickListener implements OnClickListener {
	
	private LoadingHtmlActivity activity;
	
	LoadingHtmlClickListener(LoadingHtmlActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		activity.hideContent();
	}
}
