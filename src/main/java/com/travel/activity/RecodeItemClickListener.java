/*
 * Forwards list item clicks to BrowseRecodeActivity.onItemClick with the row position only,
 * ignoring the view and the id.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class RecodeItemClickListener implements AdapterView.OnItemClickListener {
	private BrowseRecodeActivity activity;

	RecodeItemClickListener(BrowseRecodeActivity c) {
		activity = c;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View container, int position, long id) {

		activity.onItemClick(position);

	}
}
