/*
 * Fetches a marker image by URL, first from a disk file named by the MD5 of the URL and otherwise
 * over the network. Each fetched bitmap is saved to that file and then handed to the callback with
 * its marker. A download that finishes after cancel is recycled instead.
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
public final class RemoteImageTask2 implements CancellableTask {

	private static String imageDir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/xiayizhan" + "/image/";
	
	private boolean cancelled = false;
		
	private MarkerBitmapCallback callback;
	
	private Context context;

	private p marker;
	
	private String url;
	
	public RemoteImageTask2(Context context, String url, MarkerBitmapCallback callback, p marker) {
		super();
		this.context = context;
		this.callback = callback;
		this.url = url;
		this.marker = marker;
	}
	
	@Override
	public final void load() {
		if (cancelled) {
			return;
		}

		// The same URL always maps to the same file, so a later task reads the copy saved here.
		String path = ImageCache.getImageDir(context).concat(ImageCache.md5(url));
		Bitmap bitmap = ImageCache.decodeFile(path, cancelled);
		// Cancellation is checked again after the disk read; a cancelled task then skips the
		// network branch as well.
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
				    // A null decode result is still saved and passed on, and the shown marker
				    // callbacks ignore null.
				    Bitmap tmpImage = BitmapFactory.decodeStream(bis, null, opts);
				    ImageCache.saveBitmap(path, tmpImage);
				    // Saving happens before this check, so a cancelled download still leaves its
				    // file on disk.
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
