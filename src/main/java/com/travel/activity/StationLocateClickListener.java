/*
 * Locate button handler for StationPoiMapActivity. The activity's mapLoaded flag decides whether a
 * tap starts locating or resets the activity.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.xyz.R;

final class StationLocateClickListener implements View.OnClickListener {

	private StationPoiMapActivity activity;
	
	StationLocateClickListener(StationPoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		if (!this.activity.mapLoaded) {
			// Locating starts only when inChina is true. It sets mapLoaded, swaps to the selected
			// icon and calls mapView.q().
			if (this.activity.inChina) {
				this.activity.mapLoaded = true;
				this.activity.locationButton.setImageResource(R.drawable.map_location_s);
				this.activity.mapView.q();
			} else {
				// Otherwise the activity is reset and a fixed notice is shown instead of locating.
				this.activity.reset();
				this.activity.showMessage("没有在当地不允许定位");
			}
		} else {
			this.activity.reset();
		}
	}

}
