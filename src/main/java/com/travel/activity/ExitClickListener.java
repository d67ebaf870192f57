/*
 * On click, runs the activity's search-finished and load-finished hooks, cancels updates with a
 * null timer, and then exits the app through AppSession.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.AppSession;

import java.util.Timer;

/**
 * 退出应用点击事件监听器
 */
final class ExitClickListener implements View.OnClickListener {

	private BaseActivity activity;

	ExitClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.onSearchFinished();
		activity.onLoadFinished();
		activity.cancelUpdates((Timer) null);
		AppSession.getInstance().exit(activity);
	}

}
