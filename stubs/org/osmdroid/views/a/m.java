/* Stand-in for the map library fork (not served): the layer of POI markers; a tap on a marker is told to the map. */
package org.osmdroid.views.a;

import android.content.Context;
import android.view.View;

import com.cx.callback.OverlayListener;

import java.util.List;

public class m<Item extends p> extends a_2<Item> {
	private final OverlayListener listener;

	public m(Context context, List<Item> items, e<Item> gestureListener, int maxZoom, long refreshTime, OverlayListener listener) {
		super(items, null, gestureListener, new org.osmdroid.a_2(context), context, maxZoom, refreshTime, listener);
		this.listener = listener;
	}

	@Override
	protected boolean a(int index, Item item, org.osmdroid.a.c map) {
		listener.onOverlay(item);
		if (map instanceof View) {
			((View) map).invalidate();
		}
		return true;
	}
}
