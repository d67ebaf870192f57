/* Stand-in for the WeChat SDK's send-message request (outside code that can't be had). */
package com.tencent.mm.sdk.openapi;

public class c {
	public String a;
	public WXMediaMessage b;
	public int c;
}
