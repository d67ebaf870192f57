/*
 * Callback that asks the map activity to load tiles for mapView.t() with its poiDetail, passing
 * false.
 */
package com.travel.activity;

import org.osmdroid.b.a_2;

final class FeaturePoiMapTask implements a_2 {

    private FeaturePoiMapActivity activity;

    FeaturePoiMapTask(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.loadTiles(activity.mapView.t(), activity.poiDetail, false);
    }

}
