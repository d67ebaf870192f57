/*
 * On each touch-down in the search box, it shows the cursor, the keyword list and the mask view.
 * It then calls a_2.isShowDeleteVisible with the current text and searchBox.
 */
package com.travel.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class TravelNotesSearchTouchListener implements View.OnTouchListener {

	private TravelNotesListActivity activity;

	TravelNotesSearchTouchListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.activity.searchInput.setCursorVisible(true);
			this.activity.showKeywordList();
			this.activity.showMaskView();
			String keyword = this.activity.searchInput.getText().toString();
			ImageView clearButton = this.activity.clearButton;
			android.support.v4.a.a_2.isShowDeleteVisible(keyword, this.activity.searchBox);
		}
		// Returning false leaves the touch unconsumed, so the text field still gets the event for
		// focus and cursor placement.
		return false;
	}

}
