/*
 * Forwards each bitmap from a marker bitmap callback to ShareImageLoader.deliverImage; the marker
 * argument is ignored.
 */
package com.brimeto.util;

import android.graphics.Bitmap;

final class BitmapCallbackAdapter implements MarkerBitmapCallback {
	private ShareImageLoader loader;

	BitmapCallbackAdapter(ShareImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public final void onBitmapLoaded(Bitmap bitmap, org.osmdroid.views.a.p marker) {
		loader.deliverImage(bitmap);
	}
}
