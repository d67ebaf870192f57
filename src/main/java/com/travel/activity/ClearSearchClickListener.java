/*
 * Resets the NearByListActivity search by emptying keyword and reusing it as both the input's text
 * and hint, then hides the delete icon and refreshes suggestions.
 */
package com.travel.activity;

import android.view.View;
import android.view.View.OnClickListener;

final class ClearSearchClickListener implements OnClickListener {
	
	private NearByListActivity activity;
	
	ClearSearchClickListener(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(final View v) {
		activity.keyword = "";
		activity.searchInput.setText(activity.keyword);
		activity.searchInput.setHint(activity.keyword);
		android.support.v4.a.a_2.hideDeleteIcon(activity.searchBar);
		NearByListActivity.refreshSuggestions(activity);
	}

}
