/* Stand-in for the WeChat SDK's message (outside code that can't be had). */
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class WXMediaMessage {
	public int sdkVer;
	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public interface IMediaObject {
		void serialize(Bundle bundle);
	}
}
