/*
 * Starts a search for a tapped history row, read from the activity's cityNames list at the click
 * position, so that list must match the order of the rows shown.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class AddCityHistoryItemClickListener implements AdapterView.OnItemClickListener {
	private AddCityActivity activity;

	AddCityHistoryItemClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		String item = (String) this.activity.cityNames.get(position);
		this.activity.performSearch(item, view);
	}
}
