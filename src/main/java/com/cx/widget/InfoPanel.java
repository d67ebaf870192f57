package com.cx.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The header panel above a list of results.
 */
public class InfoPanel extends LinearLayout {
	public InfoPanel(Context context, int width) {
		super(context);
		setMinimumWidth(width);
	}
}
