/* Stand-in for the map library fork (not served): the projection between points and view pixels. */
package org.osmdroid.a;

import android.graphics.Point;
import android.graphics.Rect;

public interface d {
	/** A touch point in view pixels into the space of a(a_2, Point). */
	Point b(int x, int y, Point out);

	/** A point into view pixels. */
	Point a(a_2 point, Point out);

	/** A point into pixels that do not depend on the zoom; a(Point, Point) brings them into view. */
	Point a(int latitudeE6, int longitudeE6, Point out);

	/** The view's rectangle. */
	Rect a();

	Rect a(Rect rect);

	/** Zoom-independent pixels into view pixels; allocates when out is null. */
	Point a(Point projected, Point out);
}
