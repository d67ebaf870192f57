/*
 * Handles the prompt's cancel icon: reports onBind to the Lifecycle callback, dismisses the dialog
 * and hides its accompanying image view.
 */
package com.brimeto.util;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	private LoginPromptDialog loginPromptDialog;

	CancelClickListener(LoginPromptDialog alertDialog) {
		this.loginPromptDialog = alertDialog;
	}

	@Override
	public final void onClick(View v) {
		loginPromptDialog.callback.onBind();
		loginPromptDialog.dialog.dismiss();
		loginPromptDialog.imageView.setVisibility(View.GONE);
	}
}
