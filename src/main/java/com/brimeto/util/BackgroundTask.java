package com.brimeto.util;

import com.cx.callback.SimpleListener;

/**
 * Runs a listener's work off the main thread.
 */
public class BackgroundTask extends Thread {
	private final SimpleListener listener;

	public BackgroundTask(SimpleListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.onEvent();
	}
}
