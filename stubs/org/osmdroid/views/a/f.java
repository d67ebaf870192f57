/* Stand-in for the map library fork (not served): a layer of markers drawn at their points. */
package org.osmdroid.views.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.cx.callback.OverlayListener;

import org.osmdroid.c_2;

public abstract class f<Item extends p> extends n {
	/** The marker of items that have none of their own. */
	protected Drawable c;
	final OverlayListener overlayListener;
	private final Point point = new Point();

	public f(Drawable defaultMarker, c_2 resources, Context context, int maxZoom, long refreshTime, OverlayListener listener) {
		super(resources);
		this.c = defaultMarker;
		this.overlayListener = listener;
	}

	protected abstract Item a(int index);

	public abstract int b_();

	public Item b(int index) {
		return a(index);
	}

	/** Called after the items changed: draws them again. */
	protected final void b() {
		if (overlayListener instanceof View) {
			((View) overlayListener).postInvalidate();
		}
	}

	public boolean a(int x, int y, Point snap, org.osmdroid.a.c map) {
		return false;
	}

	/** Whether a point relative to the item's anchor lies on its drawable. */
	protected boolean a(Drawable drawable, int dx, int dy) {
		return drawable != null && drawable.getBounds().contains(dx, dy);
	}

	@Override
	public void a(Canvas canvas, org.osmdroid.a.c map, boolean shadow) {
		if (shadow) {
			return;
		}
		for (int i = 0; i < b_(); i++) {
			Item item = b(i);
			if (item == null || item.e() == null) {
				continue;
			}
			map.c().a(item.e(), point);
			Drawable marker = item.c(0) != null ? item.c(0) : c;
			draw(canvas, marker);
			if (item.c() >= 2) {
				draw(canvas, item.b());
			}
		}
	}

	/** Draws with the bounds anchored at the bottom centre, as the hit test expects. */
	private void draw(Canvas canvas, Drawable drawable) {
		if (drawable == null) {
			return;
		}
		int w = drawable.getIntrinsicWidth(), h = drawable.getIntrinsicHeight();
		drawable.setBounds(-w / 2, -h, w - w / 2, 0);
		canvas.save();
		canvas.translate(point.x, point.y);
		drawable.draw(canvas);
		canvas.restore();
	}
}
