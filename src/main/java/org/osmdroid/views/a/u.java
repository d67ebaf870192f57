/*
 * Draws a polyline through GeoPoints collected over time on a map canvas. Points arrive through
 * a(GeoPoint) as integer Points. On each non-shadow draw that passes the zoom checks, points not
 * yet seen are handed once to the projection. Every consecutive pair is then projected and joined
 * with a straight line in paint c. Index b links the two calls, marking how far the list has been
 * processed.
 */
package org.osmdroid.views.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;

import com.brimeto.util.AppUtils;

import java.util.ArrayList;

import org.osmdroid.c_2;
import org.osmdroid.util.GeoPoint;

public final class u extends n {
    /**
     * Count of points in a already passed through proj.a(x, y, point) by draw; it starts at 0 and
     * only grows.
     */
    private int b;
    private Paint c;
    private ArrayList<Point> a;
    private boolean j;
    private boolean h = false;
    private Paint i;
    /**
     * Paint c is the line paint: its black colour is replaced by markerColor a few lines later,
     * and its stroke width of 4 holds only until draw rescales it.
     */
    private u(int markerColor, c_2 tileProvider) {
        super(tileProvider);
        c = new Paint();
        i = new Paint();
        c.setColor(Color.BLACK);
        i.setStyle(Style.STROKE);
        i.setStrokeWidth(18.0F);
        c.setColor(markerColor);
        c.setStrokeWidth(4.0F);
        c.setStyle(Style.STROKE);
        c.setAntiAlias(true);
        i.setAntiAlias(true);
        a = new ArrayList<Point>();
        b = 0;
    }
    public u(int markerColor, Context context, boolean highZoomOnly, boolean lowZoomAllowed) {
        this(markerColor, new org.osmdroid.a_2(context));
        // Because h is true and j is false, the zoom test in draw passes through h, leaving only
        // the zoom > 8 check to gate drawing.
        this.h = true;
        this.j = false;
    }
    public final void a(GeoPoint point) {
        int pX = point.c();
        int pY = point.d();
        // The point is stored unprocessed; draw hands it to the projection on its next pass, once
        // b reaches it.
        a.add(new Point(pX, pY));
    }
    private final Path d = new Path();
    private final Rect g = new Rect();
    @Override
    public final void a(Canvas canvas, org.osmdroid.a.c mapView, boolean shadow) {
        if (shadow == false) {
            if (j ? mapView.d() > 15 : (h || mapView.d() > 12)) {
                // Do not draw when the map is zoomed out too far or there is no segment
                if (mapView.d() > 8 && this.a.size() >= 2) {
                    int size;
                    Point p1 = null;
                    Point p2;
                    org.osmdroid.a.d proj = mapView.c();
                    size = this.a.size();
                    // Only points added since the last pass are processed here
                    while (b < size) {
                        p2 = this.a.get(b);
                        proj.a(p2.x, p2.y, p2);
                        b++;
                    }
                    proj.a(proj.a());

                    d.rewind();
                    Point last = this.a.get(size-1);
                    g.set(last.x, last.y, last.x, last.y);
                    // This is recomputed on every draw and overrides the 4.0F set in the
                    // constructor.
                    c.setStrokeWidth(AppUtils.scaleByDensity(4));
                    Point first = this.a.get(0);
                    // For points A, B, C this draws A-B then B-C: p1 is projected from the first
                    // point once, then overwritten with each segment's end so the next segment
                    // starts there.
                    for (int i = 1; i < this.a.size(); i++) {
                        p2 = this.a.get(i);
                        if (p1 == null) {
                            p1 = proj.a(first, null);
                        }
                        Point p3 = proj.a(p2, null);
                        canvas.drawLine(p1.x, p1.y, p3.x, p3.y, c);
                        p1.x = p3.x;
                        p1.y = p3.y;

                    }
                }
            }
        }
    }
}
