/* Stand-in for the Weibo SDK's dialog error (outside code that can't be had). */
package com.weibo.sdk.android;

public class j extends Exception {
}
