/*
 * Reacts to each edit of the search text; only afterTextChanged does any work. It hides the
 * suggestion list, shows the search box and clears any recent keywords shown. It then refreshes
 * nearby results and sets the delete icon for the current text.
 */
package com.travel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class SearchTextWatcher3 implements TextWatcher {
	
	private NearByListActivity activity;
	
	SearchTextWatcher3(NearByListActivity activity) {
		this.activity = activity;
	}

	public final void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		
	}

	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
		
	}

	public final void afterTextChanged(final Editable s) {
		activity.suggestionList.setVisibility(View.GONE);
		activity.showSearchBox();
		// Clearing only when entries exist avoids an adapter refresh when there is nothing to
		// remove.
		if (activity.recentKeywords.size() > 0) {
			activity.recentKeywords.clear();
			activity.historyAdapter.setNames(activity.recentKeywords);
			activity.historyAdapter.notifyDataSetChanged();
		}
		activity.refreshNearby();
		String keyword = activity.searchInput.getText().toString();
		ImageView icon = activity.clearInput;
		android.support.v4.a.a_2.isShowDeleteVisible(keyword, activity.searchBar);
	}
}
