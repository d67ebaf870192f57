/*
 * Abstract RelativeLayout base with only the Context constructor, so its subclasses are created in
 * code rather than inflated.
 */
package com.cx.listing.base;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseRelativeLayout extends RelativeLayout {
	public BaseRelativeLayout(Context context) {
	        super(context);
	    }
}
