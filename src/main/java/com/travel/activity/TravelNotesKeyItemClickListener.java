/*
 * Looks up the string at the tapped position in the activity's keywords list and passes it, with
 * the row view, to onKeywordSelected. The position must be a valid index into keywords.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class TravelNotesKeyItemClickListener implements AdapterView.OnItemClickListener {
	
	private TravelNotesListActivity activity;
	
	TravelNotesKeyItemClickListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int postion, long arg3) {
		String key = this.activity.keywords.get(postion);
		this.activity.onKeywordSelected(key, view);
	}

}
