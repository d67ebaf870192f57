/*
 * Serializable pair of a user name and a token object from the Weibo SDK package, used for
 * sharing.
 */
package com.brimeto.util;

import java.io.Serializable;

/**
 * Share authorize data
 */
public final class ShareAuth implements Serializable {

	public String userName;
	public com.weibo.sdk.android.a_2 weiboToken;
	
}
