/* Stand-in for the map library fork (not served): a geographic point. */
package org.osmdroid.a;

public interface a_2 {
	/** Latitude. */
	double a();

	/** Longitude. */
	double b();

	/** Latitude times 1E6. */
	int c();

	/** Longitude times 1E6. */
	int d();
}
