package com.brimeto.util;

import android.graphics.Bitmap;

/**
 * Implemented by callers that want the bitmap handed back once it has loaded.
 */
public interface BitmapCallback {

	/**
	 * 图像已加载完成.
	 * 
	 * @param bm
	 *            已加载的图像
	 */
	public void onBitmapReady(Bitmap bm);
}
