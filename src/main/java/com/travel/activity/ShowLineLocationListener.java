/*
 * On any location result, successful or not, resets the route map's locate state, icon and
 * isLocating flag, and clears the global AppUtils.enabled flag.
 */
package com.travel.activity;

import com.brimeto.util.AppUtils;
import com.brimeto.util.LocationStateListener;
import com.brimeto.xyz.R;

final class ShowLineLocationListener implements LocationStateListener {
	private ShowLineActivity activity;
	
	ShowLineLocationListener(ShowLineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLocationResult(boolean successful) {
		this.activity.resetLocateState();
		this.activity.locateButton.setImageResource(R.drawable.map_location);
		this.activity.isLocating = false;
		AppUtils.enabled = false;
	}
}
