/*
 * Handles a location result by putting MapActivity back in its idle map state. It calls
 * resetMapState, restores the normal locate icon, and clears both the activity's locating flag and
 * AppUtils.enabled.
 */
package com.travel.activity;

import com.brimeto.util.AppUtils;
import com.brimeto.util.LocationStateListener;
import com.brimeto.xyz.R;

/**
 * 定位状态处理监听器
 */
final class LocationStateHandler implements LocationStateListener {

    private MapActivity activity;

    LocationStateHandler(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationResult(boolean flag) {
        activity.resetMapState();
        activity.locationButton.setImageResource(R.drawable.map_location);
        activity.locating = false;
        AppUtils.enabled = false;
    }


}
