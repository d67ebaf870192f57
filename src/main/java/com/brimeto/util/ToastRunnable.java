package com.brimeto.util;

import android.content.Context;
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
		// Duration 0 is Toast.LENGTH_SHORT. The message must be a CharSequence, or the cast
		// throws.
		Toast.makeText((Context) this.helper.contextRef.get(),
				(CharSequence) this.message, 0).show();
	}
}
