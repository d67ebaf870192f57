package com.brimeto.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's stack of open screens.
 */
public final class AppSession {
	private static final AppSession instance = new AppSession();

	private static final List<Activity> activities = new ArrayList<Activity>();

	private AppSession() {
	}

	public static AppSession getInstance() {
		return instance;
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes the screen and takes it off the stack. */
	public static void finishActivity(Activity activity) {
		activities.remove(activity);
		activity.finish();
	}

	/** Finishes every screen on the stack and stops listening for the user's location. */
	public void exit(Context context) {
		MapUtils.stopLocationUpdates((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
