/*
 * Handles images from SecondaryImageTask: a non-null bitmap is wrapped in a BitmapDrawable, set
 * through a(), marked with n so that clear may recycle it, and followed by a map-view invalidate.
 */
package com.brimeto.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.osmdroid.views.a.p;

final class SecondaryMarkerCallback implements MarkerBitmapCallback {

	private PoiMarkerBuilder owner;
	
	SecondaryMarkerCallback(PoiMarkerBuilder owner){
		this.owner = owner;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap, p marker) {
		if (bitmap != null){
			marker.a(new BitmapDrawable(bitmap));
			marker.n = true;
			owner.mapView.postInvalidate();
		}
	}
}
