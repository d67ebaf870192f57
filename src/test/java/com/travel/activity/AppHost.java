package com.travel.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import com.zenvifen.base.net.download.DownLoadService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import replacement.server.ReplacementServer;

/**
 * The host's part of running the app under Robolectric: starts the replacement server, then the
 * launcher screen with the real application, lets time pass, follows each screen the app starts and draws each one into
 * target/screens/. As the system does, it pauses and stops the screen that the user leaves, and brings it back when the
 * user goes back to it.
 */
public final class AppHost {
	private final List<Activity> screens = new ArrayList<Activity>();
	/** The screens of the app's task, the one in front last. */
	private final List<ActivityController<? extends Activity>> task = new ArrayList<ActivityController<? extends Activity>>();
	private static Set<String> appClasses;
	private int shots;

	/** Starts the replacement server and the launcher screen, and follows the app for the given time. */
	public Activity start(Duration time) {
		startServer();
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
		// The app's task is the device's most recent one.
		ActivityManager.RecentTaskInfo recent = new ActivityManager.RecentTaskInfo();
		recent.baseIntent = new Intent(app, StartActiivty.class);
		Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setRecentTasks(Collections.singletonList(recent));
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

	/** Starts the replacement server, or rebuilds its data where it runs. */
	public static void startServer() {
		try {
			ReplacementServer.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Signs in from the home screen's login icon (the Weibo stand-in completes at once) and lets the server's answer arrive. */
	public void signIn(AddCityActivity home) {
		home.loginLayout.getLoginIcon().performClick();
		waitTenths(30);
	}

	/**
	 * The user types the first text and, while the app's answer to it is on its way to the screen, changes it to the
	 * second; then the answers arrive.
	 */
	public void retype(TextView input, String first, String then) {
		input.setText(first);
		awaitAppThreads();
		input.setText(then);
		waitTenths(15);
	}

	/** Lets the given number of tenths of a second pass, a pause each. */
	public void waitTenths(int tenths) {
		for (int i = 0; i < tenths; i++) {
			pause(100);
		}
	}

	/** Opens Paris from the home screen, then taps its category cell of the given name. */
	public NearByListActivity category(AddCityActivity home, String name) {
		new com.brimeto.util.ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		tap(followNext(Duration.ofSeconds(3)), name);
		return (NearByListActivity) followNext(Duration.ofSeconds(3));
	}

	/** The replacement server's database, where a test puts what another device or more data would. */
	public static java.sql.Connection serverDatabase() throws java.sql.SQLException {
		return java.sql.DriverManager.getConnection("jdbc:sqlite:" + new File("target/server/sample.db").getAbsolutePath());
	}

	/**
	 * Lets the given time pass: in real time for the app's own threads, then on the main looper, which runs each of its
	 * tasks only once those threads rest, so that it takes their answers whole, as it would on a device.
	 */
	public void pause(long millis) {
		sleep(millis / 2);
		ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
		long end = SystemClock.uptimeMillis() + millis;
		// Where a hundred runs in a row leave the clock and the next task as they were, a barrier holds the queue: idleFor
		// takes the rest.
		for (int same = 0; same < 100;) {
			awaitAppThreads();
			Duration next = main.getNextScheduledTaskTime();
			long now = SystemClock.uptimeMillis();
			if (next.isZero() || next.toMillis() > end) {
				break;
			}
			main.runOneTask();
			same = now == SystemClock.uptimeMillis() && next.equals(main.getNextScheduledTaskTime()) ? same + 1 : 0;
		}
		main.idleFor(Duration.ofMillis(Math.max(0, end - SystemClock.uptimeMillis())));
	}

	/**
	 * Waits, up to ten seconds, until no thread but this one runs the app's code or sleeps in it before going on (the
	 * server's threads aside).
	 */
	private static void awaitAppThreads() {
		long end = System.currentTimeMillis() + 10000;
		while (appThreadRunning() && System.currentTimeMillis() < end) {
			sleep(2);
		}
	}

	private static boolean appThreadRunning() {
		Thread[] threads = new Thread[Thread.activeCount() + 16];
		int count = Thread.enumerate(threads);
		for (int i = 0; i < count; i++) {
			Thread.State state = threads[i].getState();
			if (threads[i] == Thread.currentThread()
					|| state != Thread.State.RUNNABLE && state != Thread.State.TIMED_WAITING) {
				continue;
			}
			StackTraceElement[] stack = threads[i].getStackTrace();
			boolean sleeping = stack.length > 0 && stack[0].getClassName().equals("java.lang.Thread")
					&& stack[0].getMethodName().equals("sleep");
			if ((state == Thread.State.RUNNABLE || sleeping) && runsAppCode(stack)) {
				return true;
			}
		}
		return false;
	}

	private static boolean runsAppCode(StackTraceElement[] stack) {
		boolean app = false;
		for (StackTraceElement frame : stack) {
			if (frame.getClassName().startsWith("replacement.server.")) {
				return false;
			}
			app |= appClasses().contains(frame.getClassName());
		}
		return app;
	}

	/** The classes that the build compiles from the app's sources and stand-ins. */
	private static synchronized Set<String> appClasses() {
		if (appClasses == null) {
			appClasses = new HashSet<String>();
			Path root = Paths.get("target/classes");
			try (Stream<Path> files = Files.walk(root)) {
				files.filter(f -> f.toString().endsWith(".class")).forEach(f -> {
					String name = root.relativize(f).toString();
					appClasses.add(name.substring(0, name.length() - 6).replace(File.separatorChar, '.'));
				});
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return appClasses;
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The first view on the screen, under the given one, of the type and, where a text is given, showing it; or null. */
	public static <T extends View> T find(View view, Class<T> type, String text) {
		return find(view, type, text, true);
	}

	public static TextView find(View view, String text) {
		return find(view, TextView.class, text, true);
	}

	/** As find, among hidden views too. */
	public static TextView findHidden(View view, String text) {
		return find(view, TextView.class, text, false);
	}

	private static <T extends View> T find(View view, Class<T> type, String text, boolean shown) {
		for (T found : views(view, type, shown)) {
			if (text == null || found instanceof TextView && text.contentEquals(((TextView) found).getText())) {
				return found;
			}
		}
		return null;
	}

	/** The views of the type under the given one, in the screen's order; where shown is set, only those on the screen. */
	public static <T extends View> List<T> views(View view, Class<T> type, boolean shown) {
		List<T> found = new ArrayList<T>();
		collect(view, type, shown, found);
		return found;
	}

	private static <T extends View> void collect(View view, Class<T> type, boolean shown, List<T> found) {
		if (shown && !view.isShown()) {
			return;
		}
		if (type.isInstance(view)) {
			found.add(type.cast(view));
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), type, shown, found);
		}
	}

	/** The user taps the first view on the screen that shows the text. */
	public void tap(Activity screen, String text) {
		tap(find(screen.getWindow().getDecorView(), text));
	}

	/**
	 * The user scrolls a view into sight and taps its middle: the touch goes to whatever view is in front there.
	 */
	public void tap(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		touch(view, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
	}

	/** The user swipes across the middle of a view by the given distance, to the right where it is positive. */
	public void swipe(View view, float distance) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		touch(view, at[0] + view.getWidth() / 2f - distance / 2, at[1] + view.getHeight() / 2f, distance);
	}

	private void touch(View view, float x, float y, float distance) {
		View window = view.getRootView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; distance != 0 && step <= 4; step++) {
			window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x + distance * step / 4, y, 0));
		}
		window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x + distance, y, 0));
		pause(100);
	}

	/** The user presses back: the screen in front handles it, and where it finishes, the screen below comes back. */
	public Activity back() {
		ActivityController<? extends Activity> front = task.get(task.size() - 1);
		front.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		front.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		if (front.get().isFinishing()) {
			task.remove(front);
			front.pause();
			ActivityController<? extends Activity> below = task.get(task.size() - 1);
			below.restart().resume();
			front.stop().destroy();
		}
		pause(100);
		Activity current = task.get(task.size() - 1).get();
		screenshot(current);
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
		ActivityController<? extends Activity> left = task.isEmpty() ? null : task.get(task.size() - 1);
		if (left != null) {
			left.pause();
		}
		Activity activity = controller.setup().get();
		task.add(controller);
		if (left != null) {
			left.stop();
			if (left.get().isFinishing()) {
				task.remove(left);
				left.destroy();
			}
		}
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
