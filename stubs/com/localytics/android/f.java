/* Stand-in for the analytics session (an analytics service is not rebuilt): every call does nothing. */
package com.localytics.android;

import java.util.Map;

public class f {
	public void a() {
	}

	public void b() {
	}

	public void c() {
	}

	public void a(String screen) {
	}

	public void a(String event, Map<String, String> attributes) {
	}
}
