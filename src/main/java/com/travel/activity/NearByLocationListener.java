/*
 * On any location result, successful or not, resets the nearby map's locate state and icon and
 * clears the global AppUtils.enabled flag.
 */
package com.travel.activity;

import com.brimeto.util.AppUtils;
import com.brimeto.util.LocationStateListener;
import com.brimeto.xyz.R;

final class NearByLocationListener implements LocationStateListener {
	private NearByMapActivity activity;
	
	NearByLocationListener(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLocationResult(boolean successful) {
		this.activity.releaseMap();
		this.activity.locateButton.setImageResource(R.drawable.map_location);
		this.activity.mapMoved = false;
		AppUtils.enabled = false;
	}
}
