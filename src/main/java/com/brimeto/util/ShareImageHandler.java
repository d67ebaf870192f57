/*
 * Receives the bitmap posted by ShareImageLoader and shares it through WeChatShare. When the
 * loader uses the default image, it shares a webpage with the loader's title and shareUrl.
 * Otherwise it shares media with the loader's id, flag, title and watermark. Messages without a
 * bitmap are dropped.
 */
package com.brimeto.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ShareImageHandler extends Handler {

	private ShareImageLoader owner;
	
	ShareImageHandler(ShareImageLoader impl) {
		super();
		this.owner = impl;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			if (owner.useDefaultImage == true) {
				WeChatShare share = new WeChatShare(owner.context);
				share.shareWebpage(owner.saveToFile, (Bitmap) msg.obj,
						owner.title, owner.shareUrl);

			} else {
				WeChatShare share = new WeChatShare(owner.context);
				share.shareMedia(owner.saveToFile, owner.id, owner.flag,
						(Bitmap) msg.obj, owner.title, owner.watermark);
			}
		}
	}	
}
