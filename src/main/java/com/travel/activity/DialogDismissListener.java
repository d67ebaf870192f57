/*
 * Click listener that dismisses the confirmation dialog it was given, whichever view was clicked.
 */
package com.travel.activity;

import android.view.View;

import com.cx.widget.ConfirmExitDialog;

/**
 * 确认对话框点击取消事件监听器
 */
final class DialogDismissListener implements View.OnClickListener {

	private ConfirmExitDialog dialog;

	DialogDismissListener(BaseActivity activity, ConfirmExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
