/*
 * Reloads map tiles from whatever mapView.t() returns each time the map callback a() fires.
 */
package com.travel.activity;

final class NearByBoundsListener implements org.osmdroid.b.a_2 {
	private NearByMapActivity activity;
	
	NearByBoundsListener(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a() {
		this.activity.loadTiles(this.activity.mapView.t());
	}
}
