/*
 * Moves the activity's WebView forward one history entry on click and sets the title bar's next
 * button to match. The button stays visible only while forward navigation is still possible.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class LoadingHtmlForwardListener implements OnClickListener {

	private LoadingHtmlActivity activity;
	
	LoadingHtmlForwardListener(LoadingHtmlActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		// click to go forward
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
			// canGoForward is asked again after goForward so the button reflects the new position.
			if (!activity.webView.canGoForward()) {
				activity.titleBar.getNextContainer().setVisibility(View.INVISIBLE);
			} else {
				activity.titleBar.getNextContainer().setVisibility(View.VISIBLE);
			}
		}
	}
}
