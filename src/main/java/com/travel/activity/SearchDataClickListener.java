/*
 * Hides the search panels on click, passing the clicked view to hidePanels.
 */
package com.travel.activity;

import android.view.View;

final class SearchDataClickListener implements View.OnClickListener {
	private SearchDataActivity activity;
	
	SearchDataClickListener(SearchDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.hidePanels(view);
	}
}
