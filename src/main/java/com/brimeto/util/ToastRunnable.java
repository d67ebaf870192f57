package com.brimeto.util;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	private ToastHelper helper;
	private Object message;

	ToastRunnable(ToastHelper helper, Object message) {
		this.helper = helper;
		this.message = message;
	}

	@Override
	public final void run() {
		// The message must be a CharSequence, or the cast throws.
		Toast.makeText(this.helper.contextRef.get(),
				(CharSequence) this.message, Toast.LENGTH_SHORT).show();
	}
}
