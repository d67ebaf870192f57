/*
 * Receives bitmaps sent by ImageDownloadTask2.load and sets them on that task's ThumbnailView;
 * messages whose obj is null are ignored.
 */
package com.brimeto.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
	private ImageDownloadTask2 owner;

	DownloadHandler(ImageDownloadTask2 owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.obj != null) {
			Bitmap bitmap = (Bitmap) message.obj;
			owner.request.setBitmap(bitmap);
		}
	}
}
