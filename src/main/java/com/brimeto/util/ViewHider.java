/*
 * Object passed to sm.a in setupSlidingMenu; its a() sets the held ImageView to GONE.
 */
package com.brimeto.util;

import android.view.View;
import android.widget.ImageView;

final class ViewHider implements com.slidingmenu.lib.i {
	private ImageView view;

	ViewHider(ImageView view) {
		this.view = view;
	}

	@Override
	public final void a() {
		view.setVisibility(View.GONE);
	}
}
