/*
 * Forwards a list item click to NearByListActivity.onItemClick with only the position; the
 * adapter, the view and the row id are not used.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class NearByItemClickListener implements OnItemClickListener {

	private NearByListActivity activity;
	
	NearByItemClickListener(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(final AdapterView<?> adapter, final View v, final int position,
			final long arg3) {
		activity.onItemClick(position);
	}
}
