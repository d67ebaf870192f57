/*
 * Fetches a ThumbnailView's bitmap from the first source that succeeds. It tries an asset lookup
 * if useCache is set, then a file under the city directory named by ImageCache.md5(url), then a
 * network download that is saved back to that file. The bitmap goes to DownloadHandler, which sets
 * it on the view on the thread that built the task.
 */
package com.brimeto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cx.widget.ThumbnailView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ImageDownloadTask2 implements CancellableTask {
	private static String cacheDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath();

	private Context context;
	private boolean cancelled;
	@SuppressLint("HandlerLeak")
	private Handler handler;
	private String url;
	ThumbnailView request;
	private boolean useCache;

	public ImageDownloadTask2(Context context, ThumbnailView request,
			boolean useCache) {
		this.cancelled = false;
		this.handler = new DownloadHandler(this);
		this.request = request;
		this.url = request.getUrl();
		this.context = context;
		this.useCache = useCache;
	}

	@Override
	public final void load() {
		if (!this.cancelled) {
			Message message = this.handler.obtainMessage();
			Bitmap bitmap;
			String cachedFilePath;

			if (this.useCache) {
				bitmap = ImageCache.loadAssetBitmap(this.url, this.context);
				if (bitmap != null) {
					message.obj = bitmap;
					this.handler.sendMessage(message);
					// Returning here skips both the file cache and the network.
					return;
				}
			}

			cachedFilePath = ImageCache.getCityDir(this.context).concat(
					ImageCache.md5(this.url));
			// The current cancelled value is copied into the call, so a later cancel does not stop
			// this decode.
			bitmap = ImageCache.decodeFile(cachedFilePath, this.cancelled);

			if (bitmap == null) {
				try {
					URL movieUrl = new URL(this.url);
					URLConnection conn;
					InputStream is;
					BufferedInputStream bis;

					conn = movieUrl.openConnection();
					conn.connect();

					is = conn.getInputStream();
					bis = new BufferedInputStream(is);

					bitmap = BitmapFactory.decodeStream(bis, null,
							new BitmapFactory.Options());

					// The download is saved even if the task was cancelled in the meantime. A
					// cancelled task recycles the bitmap instead of sending it, so the view is
					// never given a recycled bitmap.
					ImageCache.saveBitmap(cachedFilePath, bitmap);
					if (cancelled) {
						if (null != bitmap && !bitmap.isRecycled()) {
							bitmap.recycle();
						}
					} else {
						message.obj = bitmap;
						handler.sendMessage(message);
					}
					bis.close();
					is.close();
				} catch (Exception e) {
					// Any connection or decode failure is only logged: no message is sent, and the
					// view keeps its current image.
					Log.e("tag", "exception " + e.getMessage());
				}
			} else {
				message.obj = bitmap;
				this.handler.sendMessage(message);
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
