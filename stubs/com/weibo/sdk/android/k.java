/* Stand-in for the Weibo SDK's exception (outside code that can't be had). */
package com.weibo.sdk.android;

public class k extends Exception {
}
