/*
 * Click handler that shows the ConfirmExitDialog it received at construction, each time its view
 * is tapped.
 */
package com.travel.activity;

import android.view.View;

final class TestDialogShowClickListener implements View.OnClickListener {

	private com.cx.widget.ConfirmExitDialog dialog;
	
	TestDialogShowClickListener(TestUI activity, com.cx.widget.ConfirmExitDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		this.dialog.show();
	}

}
