/* Stand-in for the WeChat SDK's web page object (outside code that can't be had). */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;

	public void serialize(Bundle bundle) {
		bundle.putString("webpageUrl", webpageUrl);
	}
}
