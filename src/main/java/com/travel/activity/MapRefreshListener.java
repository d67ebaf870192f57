/*
 * Map callback that cancels every pending task in taskQueue before loadMarkers runs with the
 * result of mapView.t().
 */
package com.travel.activity;

final class MapRefreshListener
    implements org.osmdroid.b.a_2
{
    private FavoritePoiMapActivity activity;

    MapRefreshListener(FavoritePoiMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a()
    {
        this.activity.taskQueue.cancelAll();
        this.activity.loadMarkers(this.activity.mapView.t());
    }
}
