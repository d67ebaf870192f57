/*
 * Map callback that reloads markers each time a() is called, by passing mapView.t() to
 * loadMarkers.
 */
package com.travel.activity;

/**
 * 地图滚动事件
 */
final class MapScrollListener implements org.osmdroid.b.a_2 {

    private MapActivity activity;

    MapScrollListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        //重新加载地图marker
        activity.loadMarkers(activity.mapView.t());
    }

}
