/*
 * Turns the keyboard's search action in the travel notes list into a keyword selection. Blank text
 * is ignored, but the action is still consumed; any other action returns false for default
 * handling.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

final class TravelNotesEditorActionListener implements TextView.OnEditorActionListener {
	private TravelNotesListActivity activity;

	TravelNotesEditorActionListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = view.getText().toString();
			if (!HtmlTextUtils.isBlank(keyword)) {
				this.activity.onKeywordSelected(keyword, view);
			}
			return true;
		}
		return false;
	}
}
