/*
 * Submits the tapped suggestion as a search; position indexes suggestions directly, so that list
 * must match the order of the rows.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class SearchDataCityItemClickListener implements AdapterView.OnItemClickListener {
	private SearchDataActivity activity;
	
	SearchDataCityItemClickListener(SearchDataActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		String term = (String) this.activity.suggestions.get(position);
		this.activity.submitSearch(term, view);
	}
}
