/*
 * Toggles locating mode on MapActivity. When not locating, it switches the button icon and calls
 * mapView.q() only if inCountry holds, and otherwise shows a notice through setDistanceFilter.
 * Either way locating becomes true, so the next click calls resetMapState.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.xyz.R;

/**
 * 定位按钮点击事件
 */
final class MapLocateClickListener implements View.OnClickListener {

    private MapActivity activity;

    MapLocateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.locating) {
            if (activity.inCountry) {
                activity.locationButton.setImageResource(R.drawable.map_location_s);
                activity.mapView.q();
            } else {
                String text = "没有在当地不允许地位";
                activity.setDistanceFilter(text);
            }
            activity.locating = true;
        } else {
            activity.resetMapState();
        }

    }
}
