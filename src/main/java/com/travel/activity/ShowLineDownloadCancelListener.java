package com.travel.activity;

import android.view.View;

/**
 * The download dialog's cancel icon: closes the dialog.
 */
final class ShowLineDownloadCancelListener implements View.OnClickListener {
	private ShowLineActivity activity;

	ShowLineDownloadCancelListener(ShowLineActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ShowLineActivity.dismissDownloadDialog(activity);
	}
}
