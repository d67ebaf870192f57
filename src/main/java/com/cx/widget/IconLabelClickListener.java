/*
 * Click handler on IconLabelView's mark. It sends the label's current text to the owner's
 * StringCallback after clearing itself from the clicked view.
 */
package com.cx.widget;

import android.view.View;

final class IconLabelClickListener implements View.OnClickListener {

	IconLabelClickListener(IconLabelView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// One-shot: the owner re-arms it via restoreClickListener()
		v.setOnClickListener(null);
		owner.listener.onString(owner.label.getText().toString());
	}

	private IconLabelView owner;
}
