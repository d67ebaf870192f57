/*
 * Loads a ThumbnailView's bitmap with ImageCache.loadAssetBitmap, keyed by
 * AppUtils.getAltServerUrl() joined to the view's URL with a slash. The result goes to
 * LocalImageHandler, which sets it on the view on the thread that created the task. There is no
 * file or network fallback.
 */
package com.brimeto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.cx.widget.ThumbnailView;

public final class LocalImageTask2 implements CancellableTask {
	static {
		Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	private Context context;
	private boolean cancelled;
	@SuppressLint("HandlerLeak")
	private Handler handler;
	private String url;
	ThumbnailView request;

	public LocalImageTask2(Context context, ThumbnailView request) {
		this.cancelled = false;
		this.handler = new LocalImageHandler(this);
		this.request = request;
		this.url = request.getUrl();
		this.context = context;
	}

	@Override
	public final void load() {
		if (!this.cancelled) {
			Message message = this.handler.obtainMessage();
			Bitmap bitmap;
			// Example: a view URL of a.png is looked up as the alternate server URL followed by
			// /a.png. A null result sends nothing.
			bitmap = ImageCache.loadAssetBitmap(AppUtils.getAltServerUrl()
					+ "/" + url, this.context);
			if (bitmap != null) {
				message.obj = bitmap;
				this.handler.sendMessage(message);
				return;
			}

		}
	}

	@Override
	public final void cancel() {
		this.cancelled = true;
	}

	@Override
	public final boolean isCancelled() {
		return this.cancelled;
	}
}
