/*
 * Handles the keyboard's search action in the video search box by submitting the typed text
 * through selectKeyword.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

final class VideoSearchEditorActionListener implements TextView.OnEditorActionListener {
	
	private VideoListActiviy activity;
	
	VideoSearchEditorActionListener(VideoListActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean ret = false;
		// Only IME_ACTION_SEARCH returns true, even when the text is blank. Any other action
		// returns false, so default handling continues.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			ret = true;
			String keyword = view.getText().toString();
			// Blank text is consumed but not searched.
			if (!HtmlTextUtils.isBlank(keyword)) {
				this.activity.selectKeyword(keyword, view);
			}
		}
		return ret;
	}

}
