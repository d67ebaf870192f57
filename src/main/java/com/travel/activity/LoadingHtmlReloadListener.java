/*
 * Reloads the activity's stored url into its WebView on click; LoadingHtmlWebViewClient updates
 * that url on each link it intercepts.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class LoadingHtmlReloadListener implements OnClickListener {
	
	private LoadingHtmlActivity activity;

	LoadingHtmlReloadListener(LoadingHtmlActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		activity.webView.loadUrl(activity.url);
	}
}
