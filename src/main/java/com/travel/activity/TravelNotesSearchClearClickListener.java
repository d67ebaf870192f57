/*
 * Clear button handler: it empties the search text, calls a_2.hideDeleteIcon on searchBox, and
 * then shows the activity's mask view.
 */
package com.travel.activity;

import android.view.View;

final class TravelNotesSearchClearClickListener implements View.OnClickListener {

	private TravelNotesListActivity activity;
	
	TravelNotesSearchClearClickListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.searchInput.setText("");
		android.support.v4.a.a_2.hideDeleteIcon(this.activity.searchBox);
		this.activity.showMaskView();
	}
	
}
