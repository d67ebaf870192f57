/* Stand-in for the map library fork (not served): the map as its overlays see it. */
package org.osmdroid.a;

public interface c {
	/** The projection of the current view. */
	d c();

	/** The zoom level. */
	int d();
}
