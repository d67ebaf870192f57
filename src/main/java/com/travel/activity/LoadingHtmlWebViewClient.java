/*
 * WebViewClient that keeps each link inside the activity's WebView and drives the title bar.
 * Starting a navigation shows progress. A finished page shows refresh and sets the previous and
 * next buttons from the history.
 */
package com.travel.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LoadingHtmlWebViewClient extends WebViewClient {

	private LoadingHtmlActivity activity;
	
	private LoadingHtmlWebViewClient(LoadingHtmlActivity activity) {
		this.activity = activity;
	}

	LoadingHtmlWebViewClient(LoadingHtmlActivity activity, byte flag) {
		this(activity);
	}
	
	public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		activity.titleBar.showProgress();
		// Stored so that LoadingHtmlReloadListener reloads the most recent link.
		activity.url = url;
		view.loadUrl(url);
		// Returning true tells the WebView the host has taken the URL, which the explicit loadUrl
		// above handles.
		return true;
	}

	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		activity.titleBar.showRefresh();
		// history backward/forward button state update
		if (!activity.webView.canGoBack()) {
			activity.titleBar.getPrevContainer().setVisibility(View.INVISIBLE);
		} else {
			activity.titleBar.getPrevContainer().setVisibility(View.VISIBLE);
		}

		if (!activity.webView.canGoForward()) {
			activity.titleBar.getNextContainer().setVisibility(View.INVISIBLE);
		} else {
			activity.titleBar.getNextContainer().setVisibility(View.VISIBLE);
		}
	}
}
