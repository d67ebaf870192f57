/*
 * Shares bitmaps and web links through the WeChat SDK api created in the constructor. Both share
 * methods first branch on api.a() and show a long toast instead when it returns false. Otherwise
 * they build a WXMediaMessage, scale the image to a thumbnail and PNG-encode it with toThumbBytes.
 * They then fill a request with a timestamped name, the message and share2TL as 1 or 0. When a
 * share is sent, the caller's bitmap is recycled, so the caller must not draw it afterwards.
 */
package com.brimeto.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public final class WeChatShare {
	private com.tencent.mm.sdk.openapi.b_2 api;
	private Context context;

	public WeChatShare(Context context) {
		this.context = context;
		api = com.tencent.mm.sdk.openapi.d.a(context, "YOUR_WECHAT_APP_ID", true);
		api.a("YOUR_WECHAT_APP_ID");
	}

	public final void shareMedia(boolean share2TL, long contentId, boolean addSuffix,
			Bitmap image, String title, boolean isImage) {
		if (!api.a()) {
			Toast.makeText(context, "请安装微信", Toast.LENGTH_LONG).show();
		} else {
			WXMediaMessage msg = new WXMediaMessage();
			Bitmap compressedImage;
			// Image shares carry the full bitmap and a 256x256 thumbnail. Link shares carry a URL
			// from AppUtils.getLinkUrl(addSuffix, contentId) and a 100x100 thumbnail.
			if (isImage) {
				msg.mediaObject = new WXImageObject(image);
				compressedImage = Bitmap.createScaledBitmap(image, 256, 256,
						true);
			} else {
				WXWebpageObject obj = new WXWebpageObject();
				obj.webpageUrl = AppUtils.getLinkUrl(addSuffix, contentId);
				msg.mediaObject = obj;
				compressedImage = Bitmap.createScaledBitmap(image, 100, 100,
						true);
			}
			msg.title = title;
			image.recycle();
			msg.thumbData = toThumbBytes(compressedImage, true);
			com.tencent.mm.sdk.openapi.c req = new com.tencent.mm.sdk.openapi.c();
			if (isImage)
				req.a = timestampedName("img");
			else
				req.a = timestampedName("webpage");
			req.b = msg;
			req.c = (share2TL ? 1 : 0);
			api.a(req);
		}
	}

	public final void shareWebpage(boolean share2TL, Bitmap image,
			String title, String url) {
		if (!api.a()) {
			Toast.makeText(context, "请安装微信", Toast.LENGTH_LONG).show();
		} else {
			WXMediaMessage msg = new WXMediaMessage();
			WXWebpageObject obj = new WXWebpageObject();
			obj.webpageUrl = url;
			msg.mediaObject = obj;
			Bitmap compressedImage = Bitmap.createScaledBitmap(image, 100, 100,
					true);
			msg.title = title;
			image.recycle();
			msg.thumbData = toThumbBytes(compressedImage, true);
			com.tencent.mm.sdk.openapi.c req = new com.tencent.mm.sdk.openapi.c();
			req.a = timestampedName("webpage");
			req.b = msg;
			req.c = (share2TL ? 1 : 0);
			api.a(req);
		}
	}

	/**
	 * Example: "img" becomes img followed by the millisecond count, so calls made in different
	 * milliseconds get different names. A null prefix yields just the count.
	 */
	private static String timestampedName(String prefix) {
		if (prefix == null)
			prefix = String.valueOf(System.currentTimeMillis());
		else {
			prefix += System.currentTimeMillis();
		}
		return prefix;
	}

	/**
	 * PNG is lossless, so the quality argument 100 has no effect. The bitmap is always recycled
	 * here, so callers must not use it after this call.
	 */
	private static byte[] toThumbBytes(Bitmap image, boolean recycle) {
		ByteArrayOutputStream bmpStream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, bmpStream);
		image.recycle();
		byte[] thumbData = bmpStream.toByteArray();
		try {
			bmpStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return thumbData;
	}
}
