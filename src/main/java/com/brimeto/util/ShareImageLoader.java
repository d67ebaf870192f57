/*
 * Background thread that obtains the image to share and passes it to ShareImageHandler, which
 * shares it on the handler's thread. run uses the asset default_share.png when useDefaultImage is
 * set or the image url is blank. Otherwise it enqueues a RemoteImageTask on the ImageTaskQueue for
 * the 720 url, with a BitmapCallbackAdapter wrapping this loader. deliverImage applies the
 * watermark when requested and posts the result; the handler reads the package-visible fields
 * directly.
 */
package com.brimeto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public final class ShareImageLoader extends Thread {

	private ImageTaskQueue requestManager;

	Context context;

	boolean saveToFile;

	boolean useDefaultImage;

	String title;

	String shareUrl;

	long id;

	boolean watermark;

	boolean flag;

	private String watermarkText;

	private String imageUrl;

	/**
	 * The Handler is created while the loader is constructed, so it binds to the constructing
	 * thread's Looper, and that thread must have one.
	 */
	private Handler handler = new ShareImageHandler(this);

	/**
	 * requestManager and imageUrl stay null here; with useDefaultImage(true), run never touches
	 * them.
	 */
	public ShareImageLoader(Context context, boolean saveToFile,
			String shareUrl, String title) {
		this.shareUrl = shareUrl;
		this.context = context;
		this.saveToFile = saveToFile;
		this.title = title;
	}

	public ShareImageLoader(ImageTaskQueue requestManager, Context context,
			boolean saveToFile, boolean flag, long id,
			String imageUrl, String title, boolean watermark, String watermarkText) {
		this.requestManager = requestManager;
		this.imageUrl = imageUrl;
		this.context = context;
		this.saveToFile = saveToFile;
		this.flag = flag;
		this.id = id;
		this.title = title;
		this.watermark = watermark;
		this.watermarkText = watermarkText;
	}

	@Override
	public void run() {
		Bitmap bitmap;

		// The default-image path posts its message directly, so the watermark step in deliverImage
		// is skipped.
		if (useDefaultImage == true) {
			bitmap = ImageCache.loadAssetBitmap("default_share.png", context);

			Message msg = handler.obtainMessage();
			msg.obj = bitmap;
			handler.sendMessage(msg);

		} else {
			// Fall back to the default image when there is no image url.
			if (HtmlTextUtils.isBlank(imageUrl)) {
				bitmap = ImageCache.loadAssetBitmap("default_share.png", context);
				deliverImage(bitmap);

			} else {
				// Start request image from queue.
				RemoteImageTask task = new RemoteImageTask(this.context,
						AppUtils.getImageUrl720(imageUrl),
						new BitmapCallbackAdapter(this), null);

				// The bitmap arrives later through the adapter, on whatever thread the queue uses,
				// not from this run.
				this.requestManager.enqueue(task);
			}
		}
	}

	/**
	 * run reads this flag, so it must be set before start.
	 */
	public void useDefaultImage(boolean value) {
		useDefaultImage = value;
	}

	/**
	 * A null bitmap posts a message with a null obj, which the handler ignores. A non-null bitmap
	 * is replaced by the composed image when watermark is set.
	 */
	public void deliverImage(Bitmap bitmap) {
		Message msg = handler.obtainMessage();
		if (bitmap != null) {
			if (watermark && watermark) {
				bitmap = ImageComposer.composeShareImage(
						this.watermarkText, bitmap, context, false);
			}

			msg.obj = bitmap;
		} else {
			msg.obj = null;
		}

		handler.sendMessage(msg);
	}
}
