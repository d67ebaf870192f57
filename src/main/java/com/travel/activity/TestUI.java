/*
 * Shows a single button that opens a ConfirmExitDialog; the dialog's cancel and confirm buttons
 * each get their own listener, which holds this activity and the dialog.
 */
package com.travel.activity;

import android.os.Bundle;
import android.widget.Button;

import com.cx.widget.ConfirmExitDialog;
import com.brimeto.xyz.R;

public class TestUI extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ConfirmExitDialog dialog = new ConfirmExitDialog(this, R.style.dialog);
		dialog.cancelButton.setOnClickListener(new TestDialogDismissClickListener(this, dialog));
		dialog.confirmButton.setOnClickListener(new TestDialogCancelClickListener(this, dialog));
		Button button = new Button(this);
		button.setOnClickListener(new TestDialogShowClickListener(this, dialog));
		button.setText("显示");
		setContentView(button);
	}
	
}
