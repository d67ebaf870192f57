/*
 * Reads a marker's image from the folder that ImageStorage gives for a place id and, when a bitmap
 * comes back, passes it with the marker to the callback. cancel only sets a flag, which load
 * checks before it starts and hands to decodeFile.
 */
package com.brimeto.util;

import android.content.Context;
import android.graphics.Bitmap;

import org.osmdroid.views.a.p;

/**
 * Loads a marker's image from a downloaded city's image folder and hands it back with the marker.
 */
public final class SecondaryImageTask implements CancellableTask {
	private final Context context;
	private final String imageName;
	private final MarkerBitmapCallback callback;
	private final long placeId;
	private final p marker;
	private boolean cancelled;

	public SecondaryImageTask(Context context, String imageName, MarkerBitmapCallback callback, long placeId, p marker) {
		this.context = context;
		this.imageName = imageName;
		this.callback = callback;
		this.placeId = placeId;
		this.marker = marker;
	}

	@Override
	public void load() {
		if (cancelled) {
			return;
		}
		// The file name is appended straight onto the directory string, with no separator added
		// between them.
		Bitmap bitmap = ImageCache.decodeFile(ImageStorage.getImageDir(context, placeId).concat(imageName), cancelled);
		// A null bitmap reports nothing, so the callback is never told that a load failed.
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
