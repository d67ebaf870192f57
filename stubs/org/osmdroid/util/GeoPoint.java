/* Stand-in for the map library fork (not served): a geographic point. */
package org.osmdroid.util;

public class GeoPoint implements org.osmdroid.a.a_2 {
	private final double latitude;
	private final double longitude;

	public GeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double a() {
		return latitude;
	}

	public double b() {
		return longitude;
	}

	public int c() {
		return (int) Math.round(latitude * 1E6);
	}

	public int d() {
		return (int) Math.round(longitude * 1E6);
	}
}
