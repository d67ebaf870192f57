/*
 * Zooms the route map in through ShowLineActivity.zoomIn on each click.
 */
package com.travel.activity;

import android.view.View;

final class ShowLineZoomInListener implements View.OnClickListener {
	private ShowLineActivity activity;
	
	ShowLineZoomInListener(ShowLineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		ShowLineActivity.zoomIn(this.activity);
	}
}
