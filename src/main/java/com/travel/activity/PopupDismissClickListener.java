/*
 * Dismisses the activity's popup window when the popup's background view, wired in showPopup, is
 * clicked.
 */
package com.travel.activity;

import android.view.View;

final class PopupDismissClickListener implements View.OnClickListener {

	private BaseActivity activity;

	PopupDismissClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.popupWindow.dismiss();
	}
}
