/* Stand-in for the ad-tracking SDK (an ad service is not rebuilt): does nothing. */
package com.tendcloud.appcpa;

import android.content.Context;

public class a_2 {
	public static void a(Context context, String appKey) {
	}
}
