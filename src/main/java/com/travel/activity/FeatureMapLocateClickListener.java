/*
 * Toggles location following on the feature map. When following is off and a location is known, it
 * turns following on, swaps in the selected locate icon and calls mapView.q(). With no location it
 * resets the map and shows a message. When following is already on, it resets the map.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.xyz.R;

final class FeatureMapLocateClickListener implements View.OnClickListener {

    final private FeatureMapActivity activity;

    FeatureMapLocateClickListener(FeatureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.isFollowingLocation) {
            if (activity.hasLocation) {
                activity.isFollowingLocation = true;
                activity.locateButton.setImageResource(R.drawable.map_location_s);
                activity.mapView.q();
            } else {
                activity.resetMapState();
                activity.showMessage("没有在当地不允许定位");
            }
        } else {
            activity.resetMapState();
        }
    }
}
