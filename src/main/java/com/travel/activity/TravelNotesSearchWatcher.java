/*
 * Restarts the travel-notes search after every edit. Only afterTextChanged acts: it hides the
 * empty view, shows the mask, clears stale name results, starts the search thread and updates the
 * delete button for the query.
 */
package com.travel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class TravelNotesSearchWatcher implements TextWatcher {
	private TravelNotesListActivity activity;
	
	TravelNotesSearchWatcher(TravelNotesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onTextChanged(CharSequence text, int before, int count, int after) {
	}
	
	@Override
	public final void beforeTextChanged(CharSequence text, int before, int count, int after) {
	}
	
	@Override
	public final void afterTextChanged(Editable text) {
		this.activity.emptyView.setVisibility(View.GONE);
		this.activity.showMaskView();
		// A name list that is already empty is left untouched.
		if (activity.nameItems.size() > 0) {
		    activity.nameItems.clear();
		    activity.nameAdapter.setNames(activity.nameItems);
		    activity.nameAdapter.notifyDataSetChanged();
		}
		this.activity.startSearchThread();
		String query = this.activity.searchInput.getText().toString();
		ImageView deleteButton = this.activity.clearButton;
		// Visibility is applied to searchBox using the text read back from searchInput, not from
		// the Editable passed in.
		android.support.v4.a.a_2.isShowDeleteVisible(query, this.activity.searchBox);
	}
}
