/* Stand-in for the analytics SDK's device helper (an analytics service is not rebuilt). */
package com.localytics.android;

import android.content.Context;

final class b_2 {
	static String f(Context context) {
		return "";
	}
}
