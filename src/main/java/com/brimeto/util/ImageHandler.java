/*
 * Runs on the Looper of the thread that built it and sets each non-null Bitmap message on the
 * owning task's thumbnail.
 */
package com.brimeto.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageHandler extends Handler {
	private BitmapLoadTask loadTask;

	ImageHandler(BitmapLoadTask task) {
		super();
		loadTask = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.obj != null) {
			Bitmap bitmap = (Bitmap) msg.obj;
			loadTask.thumbnail.setBitmap(bitmap);
		}
	}
}
