/*
 * Location-result listener that resets the map screen's locate state whatever the result, doing
 * the same reset as the off branch of FeaturePoiLocateClickListener; sensorAvailable is not read.
 */
package com.travel.activity;

import com.brimeto.util.AppUtils;
import com.brimeto.util.LocationStateListener;
import com.brimeto.xyz.R;

final class FeaturePoiLocationCallback implements LocationStateListener {

    private FeaturePoiMapActivity activity;

    FeaturePoiLocationCallback(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationResult(boolean sensorAvailable) {
        activity.mapView.r();
        activity.locateButton.setImageResource(R.drawable.map_location);
        activity.isFiltering = false;
        AppUtils.enabled = false;
    }

}
