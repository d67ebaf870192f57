/*
 * Shows the soft keyboard when the view gains focus, and hides it from the view's window when
 * focus is lost, using the activity's inputMethodManager.
 */
package com.travel.activity;

import android.view.View;

final class VideoSearchFocusListener implements View.OnFocusChangeListener {

	private VideoListActiviy activity;

	VideoSearchFocusListener(VideoListActiviy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View view, boolean gain) {
		if (gain) {
			this.activity.inputMethodManager.showSoftInput(view, 0);
		} else {
			this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
