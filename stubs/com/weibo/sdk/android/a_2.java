/* Stand-in for the Weibo SDK's access token (outside code that can't be had): a plain value. */
package com.weibo.sdk.android;

import java.io.Serializable;

public class a_2 implements Serializable {
	private String token = "";
	private long expiresTime;

	public a_2() {
	}

	/** Keeps the token; it expires expiresIn seconds from now (at once if that is not a number). */
	public a_2(String token, String expiresIn) {
		this.token = token == null ? "" : token;
		try {
			expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			expiresTime = 0;
		}
	}

	public boolean isSessionValid() {
		return token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setExpiresTime(long expiresTime) {
		this.expiresTime = expiresTime;
	}
}
