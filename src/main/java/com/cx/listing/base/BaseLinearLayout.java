/*
 * Abstract LinearLayout base whose only constructor takes a Context, so its subclasses are built
 * in code.
 */
package com.cx.listing.base;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout {
	public BaseLinearLayout(Context context) {
		super(context);
	}
}
