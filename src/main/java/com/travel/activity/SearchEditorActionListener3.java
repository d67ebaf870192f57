/*
 * Handles the keyboard search action for the NearByList search input and submits the text through
 * submitKeyword unless it is blank.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brimeto.util.HtmlTextUtils;

final class SearchEditorActionListener3 implements OnEditorActionListener {

	private NearByListActivity activity;
	
	SearchEditorActionListener3(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			String keyword = view.getText().toString();
			if (!HtmlTextUtils.isBlank(keyword)) {
				activity.submitKeyword(keyword, view);
			}
			// Every search action returns true, even with blank text, so the event counts as
			// handled; any other action returns false.
			return true;
		}

		return false;
	}

}
