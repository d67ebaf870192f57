/*
 * Click handler that passes the clicked view to TravelNotesListActivity.hideSearchPanel.
 */
package com.travel.activity;

import android.view.View;

final class TravelNotesClickListener implements View.OnClickListener {

	private TravelNotesListActivity activity;
	
	TravelNotesClickListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.hideSearchPanel(view);
	}

}
