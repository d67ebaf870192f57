/*
 * On a click of the popup's touch overlay, cancels updates with no timer and then asks the app
 * session to exit.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.AppSession;

final class StopUpdatesClickListener implements View.OnClickListener {

	private BaseActivity activity;

	StopUpdatesClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		activity.cancelUpdates(null);
		AppSession.getInstance().exit(activity.getApplicationContext());
	}
}
