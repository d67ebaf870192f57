/* Stand-in for the analytics SDK's internal session handler (an analytics service is not rebuilt); nothing creates it. */
package com.localytics.android;

import android.content.Context;

import java.util.Map;

final class i {
	c a;
	Context d;

	static Object a(c store) {
		return null;
	}

	void a(boolean close, Map attributes) {
	}

	void a(Map attributes) {
	}

	void a(String value) {
	}

	void b(String value) {
	}

	void a(String first, String second) {
	}

	void a(Runnable task) {
	}

	void a(String event, Map attributes, Long time) {
	}
}
