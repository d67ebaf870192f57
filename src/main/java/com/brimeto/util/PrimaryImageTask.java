package com.brimeto.util;

import android.content.Context;
import android.graphics.Bitmap;

import org.osmdroid.views.a.p;

/**
 * Loads a marker's image from the app's own assets, as the city edition ships them, and hands it
 * back with the marker.
 */
public final class PrimaryImageTask implements CancellableTask {
	private final Context context;
	private final String imageName;
	private final MarkerBitmapCallback callback;
	private final p marker;
	private boolean cancelled;

	public PrimaryImageTask(Context context, String imageName, MarkerBitmapCallback callback, long version, p marker) {
		this.context = context;
		this.imageName = imageName;
		this.callback = callback;
		this.marker = marker;
	}

	@Override
	public void load() {
		if (cancelled) {
			return;
		}
		Bitmap bitmap = ImageCache.loadAssetBitmap(AppUtils.getAltServerUrl() + "/" + imageName, context);
		if (bitmap != null) {
			callback.onBitmapLoaded(bitmap, marker);
		}
	}

	@Override
	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}
}
