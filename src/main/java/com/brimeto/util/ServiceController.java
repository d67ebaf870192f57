/*
 * Each start or stop call builds an explicit Intent from the stored context and the service class,
 * so stopService targets the same service startService launched. post passes any object to the
 * ToastHelper made at construction. The hashCode, equals and toString overrides only defer to
 * Object's.
 */
package com.brimeto.util;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

/**
 * Starts and stops services by class, and forwards posted objects to a ToastHelper, all through the
 * one context given.
 */
public final class ServiceController {
	private ToastHelper dispatcher;
	private Context context;

	public ServiceController(Context context) {
		this.context = context;
		this.dispatcher = new ToastHelper(context);
	}

	@Override
	public final int hashCode() {
		return super.hashCode();
	}

	@Override
	public final boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public final String toString() {
		return super.toString();
	}

	private Intent createIntent(
			Class<? extends Context> serviceClass) {
		return new Intent(context, serviceClass);
	}

	public final void startService(
			Class<? extends Service> serviceClass) {
		Intent intent = createIntent(serviceClass);
		context.startService(intent);
	}

	public final void stopService(
			Class<? extends Service> serviceClass) {
		Intent intent = createIntent(serviceClass);
		context.stopService(intent);
	}

	public final void post(Object o) {
		dispatcher.show(o);
	}
}
