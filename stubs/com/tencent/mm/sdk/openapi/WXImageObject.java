/* Stand-in for the WeChat SDK's image object (outside code that can't be had). */
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;
import android.os.Bundle;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public WXImageObject(Bitmap bitmap) {
	}

	public void serialize(Bundle bundle) {
	}
}
