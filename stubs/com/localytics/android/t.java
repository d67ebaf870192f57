/* Stand-in for the analytics SDK's uploader (an analytics service is not rebuilt); nothing creates it. */
package com.localytics.android;

final class t {
	Object a;

	static void a(Object owner) {
	}
}
