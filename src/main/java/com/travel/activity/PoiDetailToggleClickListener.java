/*
 * Toggles the POI detail content: shows it when the activity's hidden flag is set, otherwise hides
 * it.
 */
package com.travel.activity;

import android.view.View;

final class PoiDetailToggleClickListener implements View.OnClickListener {
	private PoiDetailActivity activity;
	
	PoiDetailToggleClickListener(PoiDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (this.activity.hidden) {
			PoiDetailActivity.showContent(this.activity);
		} else {
			this.activity.hideContent();
		}
	}
}
