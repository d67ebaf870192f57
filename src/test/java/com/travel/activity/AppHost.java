package com.travel.activity;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.zenvifen.base.net.download.DownLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import replacement.server.ReplacementServer;

/**
 * The host's part of running the app under Robolectric: starts the replacement server, then the
 * launcher screen with the real application, lets time pass, follows each screen the app starts and draws each one into
 * target/screens/.
 */
public final class AppHost {
	private final List<Activity> screens = new ArrayList<Activity>();
	private int shots;

	/** Starts the replacement server and the launcher screen, and follows the app for the given time. */
	public Activity start(Duration time) {
		try {
			ReplacementServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// The system binds the app's download service.
		Application app = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(app, DownLoadService.class);
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, DownLoadService.class),
				Robolectric.buildService(DownLoadService.class, bind).create().get().onBind(bind));
		// The user lets the app know the device's location.
		Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.ACCESS_COARSE_LOCATION);
		// The device has its storage card mounted and is on Wi-Fi.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		Activity current = launch(Robolectric.buildActivity(StartActiivty.class));
		long steps = time.toMillis() / 100;
		for (long i = 0; i < steps; i++) {
			pause(100);
			Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				current = follow(next);
			}
		}
		screenshot(current);
		return current;
	}

	/** Signs in from the home screen's login icon (the Weibo stand-in completes at once) and lets the server's answer arrive. */
	public void signIn(AddCityActivity home) {
		home.loginLayout.getLoginIcon().performClick();
		waitTenths(30);
	}

	/** Lets the given number of tenths of a second pass, a pause each. */
	public void waitTenths(int tenths) {
		for (int i = 0; i < tenths; i++) {
			pause(100);
		}
	}

	/** Opens Paris from the home screen, then its category cell of the given name, as a tap would. */
	public NearByListActivity category(AddCityActivity home, String name) {
		new com.brimeto.util.ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity paris = (GoalActivity) followNext(Duration.ofSeconds(3));
		for (com.brimeto.online.shared.Cell cell : paris.cellArray1) {
			if (cell.name.equals(name)) {
				paris.onItem(cell);
			}
		}
		return (NearByListActivity) followNext(Duration.ofSeconds(3));
	}

	/** The replacement server's database, where a test puts what another device or more data would. */
	public static java.sql.Connection serverDatabase() throws java.sql.SQLException {
		return java.sql.DriverManager.getConnection("jdbc:sqlite:" + new File("target/server/sample.db").getAbsolutePath());
	}

	/** Lets the given time pass on the main looper and, for the app's own threads, in real time. */
	public void pause(long millis) {
		try {
			Thread.sleep(millis / 2);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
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

	/** Follows the screen the app started last, lets it load for the given time, and draws it. */
	public Activity followNext(Duration time) {
		Activity screen = follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		for (long i = 0; i < time.toMillis() / 100; i++) {
			pause(100);
		}
		screenshot(screen);
		return screen;
	}

	public List<Activity> screens() {
		return screens;
	}

	private Activity launch(ActivityController<? extends Activity> controller) {
		Activity activity = controller.setup().get();
		pause(100);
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
		File file = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
