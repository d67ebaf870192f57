/*
 * On touch down in the search input, makes the cursor visible, shows the search box, refreshes
 * suggestions and sets the delete icon for the current text.
 */
package com.travel.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

final class SearchTouchListener3 implements OnTouchListener {

	private NearByListActivity activity;

	SearchTouchListener3(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// A visible cursor is one of the conditions SearchSuggestHandler checks before
			// applying suggestions.
			activity.searchInput.setCursorVisible(true);
			activity.showSearchBox();
			NearByListActivity.refreshSuggestions(activity);
			String keyword = activity.searchInput.getText().toString();
			ImageView icon = activity.clearInput;
			android.support.v4.a.a_2.isShowDeleteVisible(keyword, activity.searchBar);
		}
		// Returning false leaves the touch event to the view, so the view still receives it.
		return false;
	}
}
