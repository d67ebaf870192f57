/*
 * Wraps one TextView that fills this layout, starting at caption size in the primary text color,
 * and exposes only its text and its size.
 */
package com.cx.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimeto.util.Constants;

public final class TextLineView extends LinearLayout {
	
	private TextView textView;
	private LinearLayout.LayoutParams textParams;

	public TextLineView(Context context) {
		super(context);
		textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		textView=new TextView(this.getContext());
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Constants.captionTextSize);
		textView.setTextColor(Constants.primaryTextColor);
		
		addView(textView,textParams);
	}

	/**
	 * The int is passed to TextView.setTextSize(float), which reads it as sp.
	 */
	public final void setTextSize(int size) {
		textView.setTextSize(size);
	}

	public final void setText(String caption) {
		textView.setText(caption);
	}
}
