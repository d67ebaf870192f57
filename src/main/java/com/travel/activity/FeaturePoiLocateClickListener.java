/*
 * Toggles the map screen's locate state, held in the activity's isFiltering flag. Turning it on
 * swaps in the selected locate icon and calls mapView.q() when a location is known, or posts
 * message 5 to the activity handler otherwise. Turning it off restores the icon, calls mapView.r()
 * and clears AppUtils.enabled.
 */
package com.travel.activity;

import android.os.Message;
import android.view.View;

import com.brimeto.util.AppUtils;
import com.brimeto.xyz.R;

final class FeaturePoiLocateClickListener implements View.OnClickListener {

    private FeaturePoiMapActivity activity;

    FeaturePoiLocateClickListener(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.isFiltering) {
            if (activity.hasLocation) {
                activity.locateButton.setImageResource(R.drawable.map_location_s);
                activity.mapView.q();
            } else {
                Message msg = activity.handler.obtainMessage();
                msg.what = 5;
                activity.handler.sendMessage(msg);
            }
            // Set even when only message 5 was posted, so the next click always takes the off
            // branch.
            activity.isFiltering = true;
        } else {
            activity.locateButton.setImageResource(R.drawable.map_location);
            activity.mapView.r();
            activity.isFiltering = false;
            AppUtils.enabled = false;
        }
    }

}
