/* Stand-in for the WeChat SDK's API factory (outside code that can't be had). */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class d {
	public static b_2 a(Context context, String appId, boolean check) {
		return new b_2();
	}
}
