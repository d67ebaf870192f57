/*
 * Applies a bitmap from RemoteImageTask to its marker: a non-null bitmap becomes a BitmapDrawable
 * via a(), n is set for BitmapRecycler, and the map view is invalidated.
 */
package com.brimeto.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.osmdroid.views.a.p;

final class RemoteMarkerCallback implements MarkerBitmapCallback {

	private PoiMarkerBuilder owner;
	
	RemoteMarkerCallback(PoiMarkerBuilder owner){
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
