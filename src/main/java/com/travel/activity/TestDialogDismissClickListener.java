/*
 * Click handler that dismisses the ConfirmExitDialog it received at construction, each time its
 * view is tapped.
 */
package com.travel.activity;

import android.view.View;

final class TestDialogDismissClickListener implements View.OnClickListener {

	private com.cx.widget.ConfirmExitDialog dialog;
	
	TestDialogDismissClickListener(TestUI activity, com.cx.widget.ConfirmExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}

}
