/*
 * Runs when the pois are ready. It builds a bounding box over activity.pois with MapUtils, hands
 * it to the map view, and then calls loadMarkers with the value the map view returns from t().
 */
package com.travel.activity;

import org.osmdroid.util.BoundingBoxE6;

import com.brimeto.util.DataReadyCallback;
import com.brimeto.util.MapUtils;

/**
 * Zooms the map to the loaded pois and loads the selected marker.
 */
final class FavoritePoiMapLoadCallback implements DataReadyCallback {

    final private FavoritePoiMapActivity activity;

    FavoritePoiMapLoadCallback(FavoritePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        final BoundingBoxE6 bounds = MapUtils.boundsOf(activity.pois);
        activity.mapView.a(bounds);
        activity.loadMarkers(activity.mapView.t());
    }
}
