/*
 * Clear button handler: it empties the search text, calls a_2.hideDeleteIcon on titleBar, and then
 * shows the search panel.
 */
package com.travel.activity;

import android.view.View;

final class VideoSearchClearClickListener implements View.OnClickListener {

	private VideoListActiviy activity;
	
	VideoSearchClearClickListener(VideoListActiviy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.searchInput.setText("");
		android.support.v4.a.a_2.hideDeleteIcon(this.activity.titleBar);
		this.activity.showSearchPanel();
	}
	
}
