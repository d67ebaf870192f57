/*
 * Thread that waits one second and then sends a message with the given what code to the activity's
 * messageHandler.
 */
package com.travel.activity;

import android.os.Message;

final class LoadingHtmlDelayThread extends Thread {
	
	private LoadingHtmlActivity activity;
	private int what;

	public LoadingHtmlDelayThread(LoadingHtmlActivity activity, int what) {
		this.activity = activity;
		this.what = what;
	}

	public final void run() {
		Message deleyMsg = activity.messageHandler.obtainMessage();
		deleyMsg.what = this.what;
		try {
			// If the sleep is interrupted, the trace is printed and the message is still sent,
			// only earlier.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.messageHandler.sendMessage(deleyMsg);
	}
}
