/*
 * Handles the confirm icon: reports onUnbind, dismisses the dialog and hides the image. With no
 * network it shows a toast and calls onCreate2; otherwise it starts login through SinaLogin with
 * the ResultCallback passed to show().
 */
package com.brimeto.util;

import android.view.View;
import android.widget.Toast;

final class LoginClickListener implements View.OnClickListener {
	private LoginPromptDialog loginPromptDialog;
	private ResultCallback callback;

	LoginClickListener(LoginPromptDialog promptDialog, ResultCallback resultCallback) {
		this.loginPromptDialog = promptDialog;
		this.callback = resultCallback;
	}

	@Override
	public final void onClick(View v) {
		loginPromptDialog.callback.onUnbind();
		loginPromptDialog.dialog.dismiss();
		loginPromptDialog.imageView.setVisibility(View.GONE);
		if (!AppUtils.isNetworkAvailable(loginPromptDialog.context)) {
			Toast.makeText(loginPromptDialog.context, "当前没有网络，请打开网络", Toast.LENGTH_SHORT).show();
			loginPromptDialog.callback.onCreate2();
		} else {
			loginPromptDialog.navigator.login(callback);
		}
	}
}
