/* Stand-in for the analytics agent (an analytics service is not rebuilt): does nothing. */
package com.flurry.android;

import android.content.Context;

public class u {
	public static void a(Context context, String apiKey) {
	}

	public static void a(Context context) {
	}
}
