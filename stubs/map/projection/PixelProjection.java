/* Stand-in for the map library fork (not served): Web-Mercator world pixels, 256 times 2^zoom wide. */
package map.projection;

import android.graphics.Point;

public final class PixelProjection {
	public static Point toPixels(double latitude, double longitude, int zoom, Point reuse) {
		Point out = reuse != null ? reuse : new Point();
		double size = 256.0 * Math.pow(2, zoom);
		double lat = Math.max(-85.05112878, Math.min(85.05112878, latitude));
		double sin = Math.sin(Math.toRadians(lat));
		out.x = (int) Math.floor((longitude + 180) / 360 * size);
		out.y = (int) Math.floor((0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size);
		return out;
	}
}
