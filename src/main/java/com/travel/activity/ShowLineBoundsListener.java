/*
 * Redraws the route from whatever mapView.t() returns each time the map callback a() fires.
 */
package com.travel.activity;

final class ShowLineBoundsListener implements org.osmdroid.b.a_2 {
	private ShowLineActivity activity;
	
	ShowLineBoundsListener(ShowLineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a() {
		this.activity.drawRoute(this.activity.mapView.t());
	}
}
