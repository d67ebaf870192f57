/*
 * Stand-in for the map library fork's map view (not served): keeps a centre and a zoom, draws a
 * plain background and its overlays in order, pans on drag, zooms on double tap, and hands taps
 * to the overlays. It draws no map tiles.
 */
package org.osmdroid.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.brimeto.util.LocationStateListener;

import java.util.ArrayList;
import java.util.List;

import map.projection.PixelProjection;

import org.osmdroid.c_2;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.a.n;
import org.osmdroid.views.a.p;

public class b_2 extends View implements org.osmdroid.a.c {
	static final int MIN_ZOOM = 2, MAX_ZOOM = 18;
	/** Zoom of the zoom-independent pixels of the projection. */
	private static final int REFERENCE_ZOOM = 22;

	/** Told after the user moved or zoomed the map. */
	public org.osmdroid.b.a_2 a_3;

	private final List<n> overlays = new ArrayList<n>();
	private final a_2 controller = new a_2(this);
	private final Projection projection = new Projection();
	private final GestureDetector gestures;
	private double latitude, longitude;
	private int zoom = 12;
	private BoundingBoxE6 pendingBox;
	private boolean interactive = true;
	private boolean flag;
	private boolean notifiedReady;
	private LocationStateListener locationListener;
	private float lastX, lastY;

	public b_2(Context context, AttributeSet attrs, int maxZoom, long refreshTime, int bufferZoom) {
		super(context, attrs);
		gestures = new GestureDetector(context, new Gestures());
	}

	public b_2(Context context, int tileSize, c_2 resources, int maxZoom, long refreshTime, int bufferZoom) {
		this(context, (AttributeSet) null, maxZoom, refreshTime, bufferZoom);
	}

	public b_2(Context context, int tileSize, c_2 resources, org.osmdroid.c.h tiles, int maxZoom, long refreshTime, int bufferZoom) {
		this(context, (AttributeSet) null, maxZoom, refreshTime, bufferZoom);
	}

	public b_2(Context context, int tileSize, c_2 resources, org.osmdroid.c.h tiles, Handler handler, int maxZoom, long refreshTime, int bufferZoom) {
		this(context, (AttributeSet) null, maxZoom, refreshTime, bufferZoom);
	}

	public b_2(Context context, int tileSize, c_2 resources, org.osmdroid.c.h tiles, Handler handler, AttributeSet attrs, int maxZoom, long refreshTime, int bufferZoom) {
		this(context, attrs, maxZoom, refreshTime, bufferZoom);
	}

	public b_2(Context context, int tileSize, int maxZoom, long refreshTime, int bufferZoom) {
		this(context, (AttributeSet) null, maxZoom, refreshTime, bufferZoom);
	}

	/** The overlays, drawn in this order. */
	public List<n> g() {
		return overlays;
	}

	public org.osmdroid.a.d c() {
		return projection;
	}

	public int d() {
		return zoom;
	}

	public a_2 f() {
		return controller;
	}

	public org.osmdroid.a.a_2 o() {
		return new GeoPoint(latitude, longitude);
	}

	/** Centres the map on the box, at the largest zoom that shows all of it. */
	public void a(BoundingBoxE6 box) {
		if (getWidth() == 0 || getHeight() == 0) {
			pendingBox = box;
			return;
		}
		setCentre((box.north + box.south) / 2, (box.east + box.west) / 2);
		int fit = MIN_ZOOM;
		for (int z = MAX_ZOOM; z >= MIN_ZOOM; z--) {
			Point ne = PixelProjection.toPixels(box.north, box.east, z, null);
			Point sw = PixelProjection.toPixels(box.south, box.west, z, null);
			if (Math.abs(ne.x - sw.x) <= getWidth() && Math.abs(sw.y - ne.y) <= getHeight()) {
				fit = z;
				break;
			}
		}
		setZoom(fit);
	}

	/** Whether the user may pan and zoom. */
	public void a(boolean interactive) {
		this.interactive = interactive;
	}

	public void b(boolean flag) {
		this.flag = flag;
	}

	public void a(LocationStateListener listener) {
		this.locationListener = listener;
	}

	/** Pauses drawing work; the stand-in has none. */
	public void p() {
	}

	public org.osmdroid.c.h i() {
		return new org.osmdroid.c.h() {
		};
	}

	int setZoom(int zoom) {
		this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		invalidate();
		return this.zoom;
	}

	void setCentre(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (pendingBox != null && w > 0 && h > 0) {
			BoundingBoxE6 box = pendingBox;
			pendingBox = null;
			a(box);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xF0, 0xE0));
		for (n overlay : new ArrayList<n>(overlays)) {
			if (overlay.isEnabled()) {
				overlay.a(canvas, this, false);
			}
		}
		if (!notifiedReady && this instanceof XYZMapView) {
			notifiedReady = true;
			XYZMapView map = (XYZMapView) this;
			if (map.stateListener != null) {
				map.stateListener.onStateChanged(true);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw touches go only to the gesture detector and to the panning below, never to the
		// overlays. Overlays see only confirmed single taps and long presses. osmdroid's MapView
		// first offers each touch event to its overlays, topmost first, and stops at the first
		// that handles it.
		gestures.onTouchEvent(event);
		if (!interactive) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			pan(event.getX() - lastX, event.getY() - lastY);
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (a_3 != null) {
				a_3.a();
			}
			break;
		}
		return true;
	}

	private void pan(float dx, float dy) {
		if (dx == 0 && dy == 0) {
			return;
		}
		Point centre = PixelProjection.toPixels(latitude, longitude, zoom, null);
		double size = 256.0 * Math.pow(2, zoom);
		double x = centre.x - dx, y = centre.y - dy;
		longitude = x / size * 360 - 180;
		double m = Math.PI * (1 - 2 * y / size);
		latitude = Math.toDegrees(Math.atan(Math.sinh(m)));
		invalidate();
	}

	/** After a tap: a selected marker tapped again opens its detail. */
	private void afterTap() {
		if (this instanceof XYZMapView) {
			XYZMapView map = (XYZMapView) this;
			p selected = map.getSelectedMarker();
			if (selected != null && selected.m == 1 && map.projection != null) {
				map.projection.a(selected);
			}
		}
	}

	private final class Gestures extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			List<n> list = new ArrayList<n>(overlays);
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).isEnabled() && list.get(i).a(event, b_2.this)) {
					invalidate();
					afterTap();
					return true;
				}
			}
			invalidate();
			return false;
		}

		@Override
		public void onLongPress(MotionEvent event) {
			List<n> list = new ArrayList<n>(overlays);
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).isEnabled() && list.get(i).b(event, b_2.this)) {
					return;
				}
			}
		}

		@Override
		public boolean onDoubleTap(MotionEvent event) {
			if (interactive) {
				// This zooms in one level around the current centre, wherever the tap fell.
				// osmdroid's MapView instead zooms in on a double tap while keeping the tapped
				// point fixed.
				setZoom(zoom + 1);
				if (a_3 != null) {
					a_3.a();
				}
			}
			return true;
		}
	}

	/** View pixels around the centre; zoom-independent pixels at the reference zoom. */
	private final class Projection implements org.osmdroid.a.d {
		private Point origin() {
			Point centre = PixelProjection.toPixels(latitude, longitude, zoom, null);
			centre.offset(-getWidth() / 2, -getHeight() / 2);
			return centre;
		}

		public Point b(int x, int y, Point out) {
			Point p = out != null ? out : new Point();
			p.set(x, y);
			return p;
		}

		public Point a(org.osmdroid.a.a_2 point, Point out) {
			Point p = PixelProjection.toPixels(point.a(), point.b(), zoom, out);
			Point o = origin();
			p.offset(-o.x, -o.y);
			return p;
		}

		public Point a(int latitudeE6, int longitudeE6, Point out) {
			return PixelProjection.toPixels(latitudeE6 / 1E6, longitudeE6 / 1E6, REFERENCE_ZOOM, out);
		}

		public Rect a() {
			return new Rect(0, 0, getWidth(), getHeight());
		}

		public Rect a(Rect rect) {
			return rect;
		}

		public Point a(Point projected, Point out) {
			Point p = out != null ? out : new Point();
			int shift = REFERENCE_ZOOM - zoom;
			Point o = origin();
			p.set((projected.x >> shift) - o.x, (projected.y >> shift) - o.y);
			return p;
		}
	}
}
