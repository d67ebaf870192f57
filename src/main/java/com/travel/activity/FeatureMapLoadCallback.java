/*
 * Runs when the data is ready. It places the stations on the map when there are any, fits the map
 * to a bounding box over activity.poiMarks, and loads tiles for the value mapView.t() returns.
 */
package com.travel.activity;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.views.XYZMapView;

import com.brimeto.util.DataReadyCallback;
import com.brimeto.util.MapUtils;

//Callback that updates the map once the poi marks
//are loaded.
//
//@see FeatureMapActivity
final class FeatureMapLoadCallback implements DataReadyCallback {

    final private FeatureMapActivity activity;

    FeatureMapLoadCallback(FeatureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        // getStations is null-checked, so a feature without stations skips both station calls but
        // still fits the map and loads tiles.
        if (activity.getStations() != null) {
            XYZMapView.a(activity.getStations(), activity.mapView, activity.getApplicationContext());
            activity.mapView.a(activity.getStations(), activity.mapView);
        }

        final BoundingBoxE6 bounds = MapUtils.boundsOf(activity.poiMarks);
        activity.mapView.a(bounds);
        activity.loadMapTiles(activity.mapView.t());
    }
}
