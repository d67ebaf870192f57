/*
 * On each touch-down in the video search box, it shows the cursor and calls showHistory and
 * showSearchPanel. It then calls a_2.isShowDeleteVisible with the current text and titleBar.
 */
package com.travel.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class VideoSearchTouchListener implements View.OnTouchListener {

	private VideoListActiviy activity;

	VideoSearchTouchListener(VideoListActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.searchInput.setCursorVisible(true);
			VideoListActiviy.showHistory(this.activity);
			this.activity.showSearchPanel();
			String keyword = this.activity.searchInput.getText().toString();
			ImageView clearButton = this.activity.clearButton;
			android.support.v4.a.a_2.isShowDeleteVisible(keyword, this.activity.titleBar);
		}
		// Returning false lets the text field still handle the touch itself.
		return false;
	}

}
