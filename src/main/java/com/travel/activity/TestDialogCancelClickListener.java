/*
 * Click handler that dismisses the ConfirmExitDialog it received at construction.
 */
package com.travel.activity;

import android.view.View;

final class TestDialogCancelClickListener implements View.OnClickListener {

	private com.cx.widget.ConfirmExitDialog dialog;
	
	TestDialogCancelClickListener(TestUI activity, com.cx.widget.ConfirmExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		this.dialog.dismiss();
	}

}
