/*
 * Toggles locate mode on the route map: when it is off and shouldCenter is set, it turns on, swaps
 * the icon and calls mapView.q(); when it is off otherwise, it resets and shows a message; when it
 * is on, it resets.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.xyz.R;

final class ShowLineLocateClickListener implements View.OnClickListener {
	private ShowLineActivity activity;
	
	ShowLineLocateClickListener(ShowLineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (!this.activity.isLocating) {
			if (this.activity.shouldCenter) {
				this.activity.isLocating = true;
				this.activity.locateButton.setImageResource(R.drawable.map_location_s);
				this.activity.mapView.q();
			} else {
				this.activity.resetLocateState();
				this.activity.showMessage("没有在当地不允许定位");
			}
		} else {
			this.activity.resetLocateState();
		}
	}
}
