/*
 * Zooms the route map out through ShowLineActivity.zoomOut on each click.
 */
package com.travel.activity;

import android.view.View;

final class ShowLineZoomOutListener implements View.OnClickListener {
	private ShowLineActivity activity;
	
	ShowLineZoomOutListener(ShowLineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		ShowLineActivity.zoomOut(this.activity);
	}
}
