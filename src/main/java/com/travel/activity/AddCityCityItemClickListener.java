/*
 * Starts a search for a tapped row's name, read from the activity's recentNames list at the click
 * position, so that list must stay in the same order as the rows shown.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class AddCityCityItemClickListener implements AdapterView.OnItemClickListener {
	private AddCityActivity activity;

	AddCityCityItemClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		String item = (String) this.activity.recentNames.get(position);
		this.activity.performSearch(item, view);
	}
}
