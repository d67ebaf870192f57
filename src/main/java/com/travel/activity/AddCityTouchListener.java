/*
 * On a finger press in the search box, shows the cursor, the background and the search history,
 * and refreshes the delete control for the current text.
 */
package com.travel.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class AddCityTouchListener implements View.OnTouchListener {
	private AddCityActivity activity;

	AddCityTouchListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.searchInput.setCursorVisible(true);
			this.activity.showBackground();
			AddCityActivity.showSearchHistory(this.activity);
			String text = this.activity.searchInput.getText().toString();
			ImageView imageView = this.activity.clearButton;
			android.support.v4.a.a_2.isShowDeleteVisible(text, this.activity.searchBar);
		}
		// Returning false leaves the event to the view, so its own touch handling still runs.
		return false;
	}
}
