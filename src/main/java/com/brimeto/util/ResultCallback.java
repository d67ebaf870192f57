/*
 * Callback that receives one ShareAuth result through onResult.
 */
package com.brimeto.util;

public interface ResultCallback {
	void onResult(ShareAuth shareAuth);
}
