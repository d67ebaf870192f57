/*
 * Location button handler that reads the current coordinate and records whether it is near the
 * activity's lat and lon. If the map is already initialized it resets the map. Otherwise, when
 * near, it marks the map initialized, swaps the button icon and calls mapView.q(). When far away,
 * it resets the map and shows a message.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.xyz.R;

final class MyLocationClickListener
    implements View.OnClickListener
{
    private FavoritePoiMapActivity activity;

    MyLocationClickListener(FavoritePoiMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.currentLocation = com.brimeto.util.MapUtils.getCurrentCoordinate();
        this.activity.inRange = com.brimeto.util.MapUtils.isNear(this.activity.currentLocation, this.activity.lat, this.activity.lon);
        if (this.activity.initialized)
        {
            this.activity.resetMap();
            return;
        }
        if (this.activity.inRange)
        {
            this.activity.initialized = true;
            this.activity.locateButton.setImageResource(R.drawable.map_location_s);
            this.activity.mapView.q();
            return;
        }
        this.activity.resetMap();
        this.activity.showMessage("没有在当地不允许定位");
    }
}
