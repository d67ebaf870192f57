/*
 * Shows the soft keyboard when a view in the travel notes list gains focus, and hides it by window
 * token on focus loss, through the activity's input method manager.
 */
package com.travel.activity;

import android.view.View;

final class TravelNotesFocusChangeListener implements View.OnFocusChangeListener {
	private TravelNotesListActivity activity;

	TravelNotesFocusChangeListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			this.activity.inputMethodManager.showSoftInput(view, 0);
		} else {
			this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
