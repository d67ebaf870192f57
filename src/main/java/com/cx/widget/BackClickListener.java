/*
 * Closes the toolbar's activity when its back control is clicked, then plays the backleftout and
 * rightin transition animations.
 */
package com.cx.widget;

import android.annotation.SuppressLint;
import android.view.View;
import com.brimeto.xyz.R;

final class BackClickListener implements android.view.View.OnClickListener {
	private ToolBar bar;

	BackClickListener(ToolBar bar) {
		this.bar = bar;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(View v) {
		this.bar.activity.finish();
		this.bar.activity.overridePendingTransition(R.anim.backleftout, R.anim.rightin);
	}
}
