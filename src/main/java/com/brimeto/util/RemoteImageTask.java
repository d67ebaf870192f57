/*
 * Loads one marker image, first from a disk file named by the MD5 of its URL and otherwise by
 * downloading it through a URLConnection. A downloaded bitmap is saved to that file first. It is
 * then recycled if the task was cancelled meanwhile, or else passed to the callback with the
 * marker. Blank URLs and cancelled tasks return without doing any work.
 */
package com.brimeto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.osmdroid.views.a.p;

@SuppressLint("HandlerLeak")
public final class RemoteImageTask implements CancellableTask {

	private static String imageDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/xiayizhan" + "/image/";
	
	private boolean cancelled = false;
		
	private MarkerBitmapCallback callback;
	
	private Context context;

	private p marker;
	
	private String url;
	
	public RemoteImageTask(Context context, String url, MarkerBitmapCallback callback, p marker) {
		super();
		this.context = context;
		this.callback = callback;
		this.marker = marker;
		this.url = url;
	}
	
	@Override
	public final void load() {
		if (cancelled) {
			return;
		}

		if (HtmlTextUtils.isBlank(url)){
			return;
		}
		
		// The file name depends only on the URL, so every task for the same URL reads and writes
		// the same file.
		String path = ImageCache.getImageDir(context).concat(ImageCache.md5(url));
		Bitmap bitmap = ImageCache.decodeFile(path, cancelled);
		// If the task is cancelled after a cached bitmap is found, control falls to the else
		// branch, where the second check skips the download.
		if (bitmap != null && !cancelled) {
			callback.onBitmapLoaded(bitmap, marker);
		} else {
			if (!cancelled) {
				try {
					URL urli = new URL(url);
					URLConnection conn = urli.openConnection();
					conn.connect();
					InputStream is = conn.getInputStream();
				    BufferedInputStream bis = new BufferedInputStream(is);
				    BitmapFactory.Options opts = new BitmapFactory.Options();
				    // decodeStream returns null for data it cannot decode. That null still goes to
				    // saveBitmap and then to the callback, and the marker callbacks in this
				    // package ignore it.
				    Bitmap tmpImage = BitmapFactory.decodeStream(bis, null, opts);
				    ImageCache.saveBitmap(path, tmpImage);
				    // If cancel arrived during the download, the bitmap is recycled instead of
				    // handed out, but the file written above is kept.
				    if (cancelled){
				    	if (tmpImage != null && tmpImage.isRecycled() == false){
				    		tmpImage.recycle();
				    	}
				    } else {
				    	callback.onBitmapLoaded(tmpImage, marker);
				    }
					bis.close();
					is.close();
				} catch (Exception e){
					Log.e("tag", "exception " +e.getMessage());
				} finally {
					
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
		return cancelled;
	}

}
