/*
 * Toggles locate mode: when it is off and a location is allowed, it turns on, swaps the icon and
 * calls mapView.q(); when it is off without one, it shows a message; when it is on, it releases
 * the map.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.xyz.R;

final class NearByLocateClickListener implements View.OnClickListener {
	private NearByMapActivity activity;
	
	NearByLocateClickListener(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (!activity.mapMoved) {
			if (activity.hasLocation) {
				activity.mapMoved = true;
				activity.locateButton.setImageResource(R.drawable.map_location_s);
				activity.mapView.q();
			} else {
				activity.releaseMap();
				activity.setDistanceFilter("没有在当地不允许定位");
			}
		} else {
			activity.releaseMap();
		}
	}
}
