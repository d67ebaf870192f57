/*
 * Decodes one image from local storage and hands it to a callback. load appends url to the
 * directory ImageStorage gives for this context and version, then decodes that path through
 * ImageCache. It calls onBitmapReady only for a non-null bitmap, and does nothing once cancel has
 * been called.
 */
package com.brimeto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

@SuppressLint("HandlerLeak")
public final class LocalImageTask implements CancellableTask {

	private boolean cancelled = false;
	
	private long version;
	
	private String url;
		
	private BitmapCallback callback;
	
	private Context context;

	public LocalImageTask(Context context, String url, long version, BitmapCallback callback) {
		super();
		this.context = context;
		this.url = url;
		this.version = version;
		this.callback = callback;
	}

	@Override
	public final void load() {
		if (cancelled) {
			return;
		}

		String path = ImageStorage.getImageDir(context, version).concat(this.url);
		Bitmap bitmap = ImageCache.decodeFile(path, cancelled);
		if (bitmap != null) {
			callback.onBitmapReady(bitmap);
		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
	}

	@Override
	public final boolean isCancelled() {
		return cancelled;
	}

}
