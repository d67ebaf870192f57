/*
 * Map callback that redraws StationPoiMapActivity markers from poiDetail with mapView.t() each
 * time a() is called. It passes false as the first flag, where the load handler passes true.
 */
package com.travel.activity;

final class StationPoiMapRefreshListener implements org.osmdroid.b.a_2 {

	private StationPoiMapActivity activity;
	
	StationPoiMapRefreshListener(StationPoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a() {
		this.activity.showMarkers(false, this.activity.mapView.t(), true, this.activity.poiDetail);
	}

}
