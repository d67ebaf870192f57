/*
 * Submits a tapped suggestion as a search, looking up its String in recentKeywords by position and
 * passing it to submitKeyword with the clicked view.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class NearByPoiItemClickListener implements OnItemClickListener {
	
	private NearByListActivity activity;

	NearByPoiItemClickListener(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(final AdapterView<?> parent, final View v,
			final int position, final long id) {
		// recentKeywords is replaced by SearchSuggestHandler, so position must match the list the
		// adapter currently shows.
		String keyword = (String) activity.recentKeywords.get(position);
		activity.submitKeyword(keyword, v);
	}
}
