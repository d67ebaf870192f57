/*
 * Reacts to each edit of the video search text. It hides the suggestion list and calls
 * showHistory, and empties historyList and its adapter if there are old entries. It then calls
 * loadSuggestions and passes the new text to a_2.isShowDeleteVisible with titleBar. The other two
 * TextWatcher methods do nothing.
 */
package com.travel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class VideoSearchTextWatcher implements TextWatcher {

	private VideoListActiviy activity;
	
	VideoSearchTextWatcher(VideoListActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		this.activity.suggestListView.setVisibility(View.GONE);
		VideoListActiviy.showHistory(this.activity);
		// historyList must be non-null here. Old matches are cleared before loadSuggestions runs,
		// so results for earlier text are not left showing.
		if (this.activity.historyList.size()>0) {
			this.activity.historyList.clear();
			this.activity.historyAdapter.setNames(this.activity.historyList);
			this.activity.historyAdapter.notifyDataSetChanged();
		}
		this.activity.loadSuggestions();
		String keyword = this.activity.searchInput.getText().toString();
		ImageView clearButton = this.activity.clearButton;
		android.support.v4.a.a_2.isShowDeleteVisible(keyword, this.activity.titleBar);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// DO NOTHING
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// DO NOTHING
	}

}
