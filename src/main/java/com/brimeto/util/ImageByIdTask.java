/*
 * Loads a stored bitmap for a ThumbnailView from a per-id image directory and hands it back
 * through ByIdImageHandler. The Handler is created in the constructor, so it binds to the
 * constructing thread's Looper, and setBitmap runs on that thread.
 */
package com.brimeto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.cx.widget.ThumbnailView;

@SuppressLint("HandlerLeak")
public final class ImageByIdTask implements CancellableTask {
	private Context context;
	private boolean cancelled;
	private Handler handler;
	private long id;
	private String url;
	ThumbnailView request;

	public ImageByIdTask(Context context, ThumbnailView request, long id) {
		this.cancelled = false;
		this.handler = new ByIdImageHandler(this);
		this.request = request;
		this.url = request.getUrl();
		this.context = context;
		this.id = id;
	}

	@Override
	public final void load() {
		if (!this.cancelled) {
			Message message = this.handler.obtainMessage();
			String s;
			Bitmap bitmap;

			if (this.url != null)
				{
					s = ImageStorage.getImageDir(context, id).concat(url);
					// cancelled is passed by value, so a later cancel does not reach decodeFile. A
					// null result sends nothing and leaves the view unchanged.
					bitmap = ImageCache.decodeFile(s, cancelled);
				 if(bitmap != null)
				 {
					 message.obj = bitmap;
					 handler.sendMessage(message);
				}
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
