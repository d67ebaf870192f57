/* Stand-in for the logger the data layer names (outside code under a hidden name): writes to the Android log. */
package org.apache.a;

import android.util.Log;

public class i {
	private final String name;

	private i(String name) {
		this.name = name;
	}

	public static i a(String name) {
		return new i(name);
	}

	public void a(Object message) {
		Log.e(name, String.valueOf(message));
	}

	public void a(Object message, Throwable error) {
		Log.e(name, String.valueOf(message), error);
	}
}
