/*
 * Click handler that passes the clicked view to VideoListActiviy.hideSearchPanel.
 */
package com.travel.activity;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {

	private VideoListActiviy activity;
	
	VideoClickListener(VideoListActiviy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.hideSearchPanel(view);
	}

}
