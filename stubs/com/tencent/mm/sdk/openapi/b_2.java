/* Stand-in for the WeChat SDK's API (outside code that can't be had): WeChat is never installed. */
package com.tencent.mm.sdk.openapi;

public class b_2 {
	public boolean a(String appId) {
		return true;
	}

	public boolean a() {
		return false;
	}

	public boolean a(c request) {
		return false;
	}
}
