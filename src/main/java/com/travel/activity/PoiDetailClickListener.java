/*
 * Hides the POI detail content on any click of the attached view.
 */
package com.travel.activity;

import android.view.View;

final class PoiDetailClickListener implements View.OnClickListener {
	private PoiDetailActivity activity;
	
	PoiDetailClickListener(PoiDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		this.activity.hideContent();
	}
}
