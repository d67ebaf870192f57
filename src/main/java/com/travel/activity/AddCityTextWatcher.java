/*
 * Runs after every edit of the search box. It shows the background, clears any earlier result
 * names, refreshes the search bar's delete control for the new text and starts a new search.
 */
package com.travel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class AddCityTextWatcher implements TextWatcher {
	private AddCityActivity activity;

	AddCityTextWatcher(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// Typing replaces the history list with the search layout.
		this.activity.suggestList.setVisibility(View.GONE);
		this.activity.showBackground();
		// The adapter is reset only when names were present, so an empty list skips the redraw.
		if (this.activity.recentNames.size() > 0) {
			this.activity.recentNames.clear();
			this.activity.recentAdapter.setNames(this.activity.recentNames);
			this.activity.recentAdapter.notifyDataSetChanged();
		}
		String text = this.activity.searchInput.getText().toString();
		ImageView imageView = this.activity.clearButton;
		android.support.v4.a.a_2.isShowDeleteVisible(text, this.activity.searchBar);
		// startSearch runs on every edit, including one that leaves the box empty.
		this.activity.startSearch();
	}

	@Override
	public final void beforeTextChanged(CharSequence sequence,
			int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence sequence,
			int start, int before, int count) {
	}
}
