/*
 * Static readers of device identity: IMEI and IMSI through the TelephonyManager, the secure
 * Android ID, and the model and release strings from Build, which leave the context unused.
 */
package com.device.info.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Identity fields of the device.
 */
public final class DeviceInfo {
	public static String getImei(Context context) {
		// Reading the telephony ids needs the phone-state permission, and without it the platform
		// throws a SecurityException.
		return telephony(context).getDeviceId();
	}

	public static String getImsi(Context context) {
		return telephony(context).getSubscriberId();
	}

	public static String getAndroidId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getModel(Context context) {
		return Build.MODEL;
	}

	public static String getOsVersion(Context context) {
		return Build.VERSION.RELEASE;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
