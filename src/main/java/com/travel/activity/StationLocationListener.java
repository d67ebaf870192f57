/*
 * Location callback that puts StationPoiMapActivity back into its idle locate state, whatever
 * value active has.
 */
package com.travel.activity;

import com.brimeto.util.AppUtils;
import com.brimeto.util.LocationStateListener;
import com.brimeto.xyz.R;

final class StationLocationListener implements LocationStateListener {
	
	private StationPoiMapActivity activity;
	
	StationLocationListener(StationPoiMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocationResult(boolean active) {
		this.activity.reset();
		this.activity.locationButton.setImageResource(R.drawable.map_location);
		// Clearing mapLoaded makes the next locate tap start locating again instead of resetting.
		this.activity.mapLoaded = false;
		// Also clears the static AppUtils.enabled flag, which other code can read.
		AppUtils.enabled = false;
	}

}
