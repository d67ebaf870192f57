/*
 * WebChromeClient that stores each received page title in the activity's baseUrl, which
 * LoadingHtmlHandler joins with currentUrl as share text.
 */
package com.travel.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class LoadingHtmlChromeClient extends WebChromeClient {

	private LoadingHtmlActivity activity;
	
	private LoadingHtmlChromeClient(LoadingHtmlActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this constructor only calls the private one.
	 */
	LoadingHtmlChromeClient(LoadingHtmlActivity activity, byte flag) {
		this(activity);
	}
	
	public final void onReceivedTitle(final WebView view, final String title) {
		activity.baseUrl = title;
	}
}
