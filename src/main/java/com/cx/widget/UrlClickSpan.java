/*
 * Link span made by LinkifyTextView.setLinkText; it passes the tapped URL and view to the owner's
 * click listener.
 */
package com.cx.widget;

import android.text.style.ClickableSpan;
import android.view.View;

import com.brimeto.util.AppUtils;

final class UrlClickSpan extends ClickableSpan {
	private LinkifyTextView owner;
	private String url;
	
	UrlClickSpan(LinkifyTextView adapter, String url) {
		super();
		this.owner = adapter;
		this.url = url;
	}

	@Override
	public final void onClick(View widget) {
		// If the owner's listener is empty, the tap does nothing.
		if (!AppUtils.isEmptyObject(owner.clickListener)) {
			owner.clickListener.onViewSelected(url, widget);
		}
	}
}
