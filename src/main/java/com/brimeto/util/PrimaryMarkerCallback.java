/*
 * Wraps a non-null bitmap in a BitmapDrawable, sets it through a(), sets n so that
 * BitmapRecycler.clear may recycle it, and posts an invalidate on the owner's map view.
 */
package com.brimeto.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.osmdroid.views.a.p;

final class PrimaryMarkerCallback implements MarkerBitmapCallback {

	private PoiMarkerBuilder owner;
	
	PrimaryMarkerCallback(PoiMarkerBuilder owner){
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
