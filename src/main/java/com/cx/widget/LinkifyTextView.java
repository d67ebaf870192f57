/*
 * Text view used across these widgets for sp-sized text and tappable links: setLinkText turns web
 * URLs and plus-prefixed digit runs into links, and their taps go through UrlClickSpan to a
 * registered ViewCallback.
 */
package com.cx.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

import java.util.regex.Pattern;

public final class LinkifyTextView extends TextView {
	private Pattern phonePattern;
	public LinkifyTextView(Context context) {
		super(context);
		// Matches a plus sign followed by three or more digits, so +12345 becomes a tel: link and
		// +12 does not.
		phonePattern=Pattern.compile("\\+\\d{3,}");
	}
	public final void setLinkText(String itemString) {
		// HTML entities are unescaped and tel markup is decoded before any links are added.
		String rawString = HtmlTextUtils.unescapeHtml(itemString);
		String telString = HtmlTextUtils.decodeTelHtml(rawString);
		super.setText(telString);
		addLinks(this);
		setMovementMethod(LinkMovementMethod.getInstance());
		CharSequence html= this.getText();
		if (html instanceof Spannable) {
			int end = html.length();
	        Spannable sp = (Spannable) this.getText();
	        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
	        SpannableStringBuilder style=new SpannableStringBuilder(html);
	        // Removes every span from the copy, so only UrlClickSpan handles taps.
	        style.clearSpans();//should clear old spans
	         
	        for(URLSpan url : urls)
	        {
	           UrlClickSpan myURLSpan = new UrlClickSpan(this,url.getURL());
	           // Start and end come from the old spannable; the copy holds the same characters, so
	           // the ranges still line up.
	           style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	         
	        this.setText(style);
		}
	}
	@Override
	public final void setTextSize(float size) {
		// Sizes given to this view are always in sp.
		super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	@Override
	public final void setGravity(int gravity) {
		super.setGravity(gravity);
	}

	public final void makeBold() {
		TextPaint paint = getPaint();
        paint.setFakeBoldText(true);
	}
	@Override
	public final void setTextColor(int color) {
		super.setTextColor(color);
	}

	public final void addLinks(TextView contentText) {
		Linkify.addLinks(contentText, Linkify.WEB_URLS);
		Linkify.addLinks(contentText,phonePattern , "tel:",Linkify.sPhoneNumberMatchFilter,Linkify.sPhoneNumberTransformFilter);
	}

	/**
	 * Read by UrlClickSpan when a link is tapped.
	 */
	ViewCallback clickListener;
	public final void setClickListener(ViewCallback callback) {
		this.clickListener = callback;
	}
}
