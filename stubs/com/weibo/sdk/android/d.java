/* Stand-in for the Weibo SDK's app registration (outside code that can't be had). */
package com.weibo.sdk.android;

public class d {
	final String appKey;

	private d(String appKey) {
		this.appKey = appKey;
	}

	public static d a(String appKey, String redirectUrl) {
		return new d(appKey);
	}
}
