/*
 * Shows short toasts from any thread: show posts a ToastRunnable to a Handler on the main looper.
 * The context is held weakly so this helper does not keep it alive, and once it is gone, show does
 * nothing.
 */
package com.brimeto.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public final class ToastHelper {
	private Handler handler;
	final WeakReference<Context> contextRef;

	public ToastHelper(Context context) {
		this.handler = new Handler(Looper.getMainLooper());
		this.contextRef = new WeakReference<Context>(context);
	}

	public final void show(Object message) {
		if (contextRef.get() != null)
			this.handler.post(new ToastRunnable(this, message));
	}
}
