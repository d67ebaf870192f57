package com.travel.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of running the app under Robolectric: starts the launcher screen with the real
 * application, lets time pass, follows each screen the app starts and draws each one into
 * target/screens/.
 */
public final class AppHost {
	private final List<Activity> screens = new ArrayList<Activity>();

	/** Starts the launcher screen and follows the app for the given time. */
	public Activity start(Duration time) {
		Activity current = launch(Robolectric.buildActivity(StartActiivty.class));
		long steps = time.toMillis() / 100;
		for (long i = 0; i < steps; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				current = follow(next);
			}
		}
		return current;
	}

	/** Starts the screen that an intent names, as the system would. */
	public Activity follow(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			return launch(Robolectric.buildActivity(type, intent));
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public List<Activity> screens() {
		return screens;
	}

	private Activity launch(ActivityController<? extends Activity> controller) {
		Activity activity = controller.setup().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		screens.add(activity);
		screenshot(activity);
		return activity;
	}

	/** Draws the screen into target/screens/NN-Name.png. */
	public void screenshot(Activity activity) {
		View root = activity.getWindow().getDecorView();
		int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		File file = new File(dir, String.format("%02d-%s.png", screens.size(), activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
