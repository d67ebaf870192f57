/*
 * Map update callback that calls cancelAll on the activity's taskExecutor before loading map tiles
 * for the value mapView.t() returns.
 */
package com.travel.activity;

import org.osmdroid.b.a_2;

final class FeatureMapUpdateCallback implements a_2 {

    final private FeatureMapActivity activity;

    FeatureMapUpdateCallback(FeatureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.taskExecutor.cancelAll();
        activity.loadMapTiles(activity.mapView.t());
    }
}
