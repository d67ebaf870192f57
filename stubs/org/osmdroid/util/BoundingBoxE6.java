/* Stand-in for the map library fork (not served): a box of latitudes and longitudes. */
package org.osmdroid.util;

public class BoundingBoxE6 {
	public final double north;
	public final double east;
	public final double south;
	public final double west;

	public BoundingBoxE6(double north, double east, double south, double west) {
		this.north = north;
		this.east = east;
		this.south = south;
		this.west = west;
	}
}
