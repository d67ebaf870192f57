/*
 * Submits a tapped history entry as a search, looking up its String in historyKeywords by position
 * and passing it to submitKeyword with the clicked view.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class NearByHistoryItemClickListener implements OnItemClickListener {
	
	private NearByListActivity activity;
	
	NearByHistoryItemClickListener(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(final AdapterView<?> parent, final View v,
			final int position, final long id) {
		// position must be a valid index into historyKeywords.
		String keyword = (String) activity.historyKeywords.get(position);
		activity.submitKeyword(keyword, v);
	}
}
