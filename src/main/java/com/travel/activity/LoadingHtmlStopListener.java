/*
 * Toggles the activity's content on click: showContent when the hidden flag is set, otherwise
 * hideContent.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class LoadingHtmlStopListener implements OnClickListener {
	
	private LoadingHtmlActivity activity;
	
	LoadingHtmlStopListener(LoadingHtmlActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		if (activity.hidden) {
			LoadingHtmlActivity.showContent(activity);
		} else {
			activity.hideContent();
		}
	}

}
