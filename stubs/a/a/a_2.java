/* Stand-in for the map library fork (not served): the world-pixel function under its other name. */
package a.a;

import android.graphics.Point;

public final class a_2 {
	public static Point a(double latitude, double longitude, int zoom, Point reuse) {
		return map.projection.PixelProjection.toPixels(latitude, longitude, zoom, reuse);
	}
}
