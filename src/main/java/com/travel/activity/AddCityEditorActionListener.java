/*
 * Turns the keyboard's search action into a search. Non-blank text goes to performSearch and blank
 * text is skipped.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

final class AddCityEditorActionListener implements TextView.OnEditorActionListener {
	private AddCityActivity activity;

	AddCityEditorActionListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView view,
			int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String content = view.getText().toString();
			if (!HtmlTextUtils.isBlank(content))
				this.activity.performSearch(view.getText().toString(), view);
			// Returning true even for blank text consumes the search action; any other action
			// returns false for default handling.
			return true;
		}
		return false;
	}
}
