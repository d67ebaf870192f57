/*
 * Receives a loaded bitmap together with the marker it was loaded for.
 */
package com.brimeto.util;

import android.graphics.Bitmap;

import org.osmdroid.views.a.p;

public interface MarkerBitmapCallback {

	public void onBitmapLoaded(Bitmap bitmap, p marker);
}
