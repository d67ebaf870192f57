/*
 * Dialog in the dialog style whose content is a SendSuccessView, created in the constructor and
 * attached in onCreate at a 512 by 232 base size passed through AppUtils.scaleSize with accountId.
 */
package com.cx.widget;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.travel.activity.SendSuccessView;
import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

public final class ResizableDialog extends Dialog {
	
	private int dialogWidth = 512;
	private int dialogHeight = 232;
	private ActionBar.LayoutParams contentParams;
	
	/**
	 * Public and built in the constructor, so callers can reach it before the dialog is shown and
	 * onCreate runs.
	 */
	public SendSuccessView contentView;

	public ResizableDialog(Context context, int resourceId, int accountId) {
		super(context, R.style.dialog);
		
		this.contentView = new SendSuccessView(getContext(), accountId);
		this.contentParams = new ActionBar.LayoutParams(AppUtils.scaleSize(this.dialogWidth, accountId),
				AppUtils.scaleSize(dialogHeight, accountId));
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(this.contentView, this.contentParams);
	}

}
