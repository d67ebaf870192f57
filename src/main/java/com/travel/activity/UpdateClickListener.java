/*
 * Holds a ShowLineActivity and, on every click of the view it is set on, passes it to the
 * activity's static hideUpdateDialog.
 */
package com.travel.activity;

import android.view.View;

/**
 * The update dialog's button: hides the dialog.
 */
final class UpdateClickListener implements View.OnClickListener {
	private ShowLineActivity activity;

	UpdateClickListener(ShowLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ShowLineActivity.hideUpdateDialog(activity);
	}
}
