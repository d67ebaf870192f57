/* Stand-in for the map library fork (not served): the user's location as a dot. */
package org.osmdroid.views.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

import org.osmdroid.util.GeoPoint;

public class l extends n {
	private final Context context;
	private final org.osmdroid.views.b_2 map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Point point = new Point();
	private Location fix;
	private boolean enabled;
	private boolean follow;

	public l(Context context, org.osmdroid.views.b_2 map) {
		super(new org.osmdroid.a_2(context));
		this.context = context;
		this.map = map;
		paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
	}

	/** Follow the fix: keep the map centred on it. */
	public void b(boolean follow) {
		this.follow = follow;
	}

	/** Shows the location, starting from the last known fix. */
	public boolean b() {
		enabled = true;
		if (fix == null) {
			try {
				LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				for (String provider : manager.getProviders(true)) {
					Location last = manager.getLastKnownLocation(provider);
					if (last != null) {
						a(last);
						break;
					}
				}
			} catch (SecurityException e) {
				// no permission: wait for a fix
			}
		}
		return fix != null;
	}

	public boolean c() {
		return enabled;
	}

	public void d() {
		enabled = false;
		map.postInvalidate();
	}

	public void a(Location location) {
		fix = location;
		if (enabled && follow && location != null) {
			map.f().b(new GeoPoint(location.getLatitude(), location.getLongitude()));
		}
		map.postInvalidate();
	}

	@Override
	public void a(Canvas canvas, org.osmdroid.a.c mapView, boolean shadow) {
		if (shadow || !enabled || fix == null) {
			return;
		}
		mapView.c().a(new GeoPoint(fix.getLatitude(), fix.getLongitude()), point);
		canvas.drawCircle(point.x, point.y, 10, paint);
	}
}
