/*
 * On each touch-down on the search field, shows the cursor and the search history, and updates the
 * delete icon for the current text.
 */
package com.travel.activity;

import android.support.v4.a.a_2;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class FeatureSearchTouchListener implements View.OnTouchListener {

	private FeatureSearchRecodeActivity activity;

	FeatureSearchTouchListener(FeatureSearchRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.searchInput.setCursorVisible(true);
			FeatureSearchRecodeActivity.showHistory(activity);

			String content = activity.searchInput.getText().toString();
			ImageView deleteIcon = activity.clearButton;
			a_2.isShowDeleteVisible(content, activity.searchBar);
		}
		// Returning false leaves the touch to the field itself, so it still takes focus and
		// handles editing.
		return false;
	}

}
