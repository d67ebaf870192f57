/*
 * On click, toggles the sliding menu and clears the activity's search state for the clicked view.
 */
package com.travel.activity;

import android.view.View;

final class AddCityPanelClickListener implements View.OnClickListener {
	private AddCityActivity activity;

	AddCityPanelClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.slidingMenu.toggle();
		this.activity.clearSearch(view);
	}
}
