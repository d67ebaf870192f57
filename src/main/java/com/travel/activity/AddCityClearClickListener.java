/*
 * On click, empties the search input, passes the search bar to a helper and then shows the
 * activity's search history.
 */
package com.travel.activity;

import android.view.View;

final class AddCityClearClickListener implements View.OnClickListener {
	private AddCityActivity activity;

	AddCityClearClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.searchInput.setText("");
		android.support.v4.a.a_2.hideDeleteIcon(this.activity.searchBar);
		AddCityActivity.showSearchHistory(this.activity);
	}
}
