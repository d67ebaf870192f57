/* Stand-in for the map library fork (not served): a layer drawn over the map. */
package org.osmdroid.views.a;

import android.graphics.Canvas;
import android.view.MotionEvent;

import org.osmdroid.c_2;

public abstract class n {
	private boolean enabled = true;

	public n(c_2 resources) {
	}

	public abstract void a(Canvas canvas, org.osmdroid.a.c map, boolean shadow);

	/** A single tap; true when handled. */
	public boolean a(MotionEvent event, org.osmdroid.a.c map) {
		return false;
	}

	/** A long press; true when handled. */
	public boolean b(MotionEvent event, org.osmdroid.a.c map) {
		return false;
	}

	public void a(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
