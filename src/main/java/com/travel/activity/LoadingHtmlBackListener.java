/*
 * Moves the activity's WebView back one history entry on click and sets the title bar's previous
 * button to match. The button is shown again only while back navigation is still possible.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class LoadingHtmlBackListener implements OnClickListener {
	
	private LoadingHtmlActivity activity;
	
	LoadingHtmlBackListener(LoadingHtmlActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		// click to go back
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
			// canGoBack is asked again after goBack so the button reflects the new position.
			if (!activity.webView.canGoBack()) {
				activity.titleBar.getPrevContainer().setVisibility(View.INVISIBLE);
			} else {
				activity.titleBar.getPrevContainer().setVisibility(View.VISIBLE);
			}
		}
	}
}
