/*
 * Looks up the string at the tapped position in nameItems, which the search handler replaces with
 * server results, and passes it with the row view to onKeywordSelected.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class TravelNotesNameItemClickListener implements AdapterView.OnItemClickListener {

	private TravelNotesListActivity activity;
	
	TravelNotesNameItemClickListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int postion, long arg3) {
		String key = this.activity.nameItems.get(postion);
		this.activity.onKeywordSelected(key, view);
	}

}
