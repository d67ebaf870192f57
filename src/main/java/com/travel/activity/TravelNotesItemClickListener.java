/*
 * Forwards the tapped row position to TravelNotesListActivity.onItemClick; the view and row id are
 * not used.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class TravelNotesItemClickListener implements AdapterView.OnItemClickListener {

	private TravelNotesListActivity activity;
	
	TravelNotesItemClickListener(TravelNotesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int postion, long arg3) {
		this.activity.onItemClick(postion);
	}
	

}
