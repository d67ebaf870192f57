package com.cx.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The column that holds a distance bar and its labels.
 */
public class ScrollBarLayout extends LinearLayout {
	public ScrollBarLayout(Context context, int scale, ScrollBarView bar) {
		super(context);
		setOrientation(VERTICAL);
	}
}
