/*
 * Common base for the app's screens. On creation it sets up the window, the global screen sizes
 * and a sliding side menu. Its lifecycle hooks start the data update service on each resume and
 * stop it on stop unless AppUtils reports the app hidden. It also offers shared helpers for
 * subclasses: an exit popup that opens and closes on each call, with click listeners that lead to
 * cancelUpdates or dismissal, a confirm-exit dialog, page-window preloading that remembers the
 * previous window between calls, and page-roll tracking.
 */
package com.travel.activity;

import android.app.Activity;
import android.app.Service;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cx.callback.ItemGridAdapter;
import com.cx.offlinemap.MapFileUtils;
import com.cx.service.UpdateDataSearvice;
import com.cx.sidebar.MainFragment;
import com.cx.widget.ConfirmExitDialog;
import com.cx.widget.ExitMenuView;
import com.cx.widget.FilterTitleBar;
import com.cx.widget.SearchBar;
import com.cx.widget.WorldTileView;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.DataFactory;
import com.brimeto.util.ImageTaskQueue;
import com.brimeto.util.ServiceController;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class BaseActivity extends SlidingFragmentActivity {

	/**
	 * Static, so every screen shares them; they are filled only by an onCreate that finds
	 * Constants.canvasWidth or columnCount still zero.
	 */
	public static int screenWidth;
	public static int screenHeight;

	public int selectedPosition = 0;

	/**
	 * Holds only this instance, added in onCreate.
	 */
	private ArrayList<Activity> activities = new ArrayList<Activity>();

	public int pageSize = 50;

	public boolean refreshing = false;

	public PopupWindow popupWindow = null;
	private ExitMenuView popupContent;

	public String screenName;

	public boolean fixedPortrait;

	boolean expanded;

	private ServiceController serviceManager;

	public com.localytics.android.f analytics;

	protected Fragment fragment;

	protected MainFragment pageHelper;

	protected SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// A window feature must be requested before any content is added, so this runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		MapFileUtils.appContext = getApplicationContext();

		serviceManager = new ServiceController(this);
		// initialize data factory
		new DataFactory(this);

		analytics = com.flurry.android.a.a_2.b(this);
		
		Constants.rowCount = AppUtils.getStatusBarHeight(this);
		
		analytics.a();
		android.support.v4.a.a_2.upload(analytics, this);
		
		com.flurry.android.u.a(this, Constants.apiKey);

		// Subclasses call super.onCreate first, so fixedPortrait only counts if it is set before
		// that call.
		if (!fixedPortrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		activities.add(this);

		// These three static fields are overwritten on every onCreate: the "andr_" prefix plus
		// AppUtils.md5 of the MAC address, a fixed version string, and the app's version name.
		com.flurry.android.a.a_2.a = "andr_" + AppUtils.md5(AppUtils.getMacAddress2(this));
		com.flurry.android.a.a_2.b = "3.1.0";
		com.flurry.android.a.a_2.c = AppUtils.getVersionName(this);

		// Both globals are assigned together here, so later screens skip this block and reuse the
		// static sizes unless something resets them to zero.
		if (Constants.canvasWidth == 0 || Constants.columnCount == 0) {
			screenWidth = AppUtils.getScreenWidth(this);
			screenHeight = AppUtils.getScreenHeight(this);

			Constants.canvasWidth = AppUtils.getScreenWidth(this);
			Constants.columnCount = AppUtils.getScreenHeight(this);
		}

		AppUtils.getStatusBarHeight(this);
		
		// The menu_frame layout becomes the view behind the content and fills the window.
		setBehindContentView(getLayoutInflater().inflate(R.layout.menu_frame, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		slidingMenu = getSlidingMenu();
		slidingMenu.b(0);
		slidingMenu.e(getWindowManager().getDefaultDisplay().getWidth() / 40);
		slidingMenu.c(Constants.canvasWidth - AppUtils.scaleSize(544, Constants.canvasWidth));
		slidingMenu.e(true);
		slidingMenu.b(0.4f);
		slidingMenu.d(2);
		slidingMenu.a(0.99f);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	
		com.flurry.android.u.a(this);

		// The update service is stopped only when AppUtils reports the app not hidden; onResume
		// starts it again on every resume.
		if (!AppUtils.isAppHidden(getApplicationContext())) {
			stopBackgroundService(UpdateDataSearvice.class);
		}
	}
	
	/** Shows a short message over the screen. */
	public final void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public final void startBackgroundService(Class<? extends Service> clazz) {
		serviceManager.startService(clazz);
	}
	
	private void stopBackgroundService(Class<? extends Service> clazz) {		
		serviceManager.stopService(clazz);
	}
	
	public final void register(Object target) {
		this.serviceManager.post(target);
	}
	
	@Override
	protected void onResume() {
		startBackgroundService(UpdateDataSearvice.class);

		analytics.a();
		super.onResume();
	}

	@Override
	protected void onPause() {
		analytics.b();
		android.support.v4.a.a_2.upload(analytics, this);

		super.onPause();
	}

	public int hashCode() {
		return super.hashCode();
	}

	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	public String toString() {
		return super.toString();
	}

	/**
	 * The popup opens and closes on alternate calls. A showing popup is dismissed; otherwise a new
	 * one is anchored on the first non-null of activityHeader, destMap and titleBar, in that
	 * order, and the same order picks the drop-down anchor.
	 */
	public final void showPopup(SearchBar titleBar, WorldTileView destMap,
			FilterTitleBar activityHeader) {

		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			if (activityHeader != null) {
				popupWindow = new PopupWindow(activityHeader,
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			} else if (destMap != null) {
				popupWindow = new PopupWindow(destMap,
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			} else if (titleBar != null) {
				popupWindow = new PopupWindow(titleBar,
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}

			// The content is rebuilt each time the popup opens, using the current expanded flag.
			popupContent = new ExitMenuView(this, expanded);
			popupWindow.setContentView(popupContent);
			popupWindow.setOutsideTouchable(true);
			// Not focusable, so key events keep reaching the activity, and the menu key in
			// subclasses can close the popup again.
			popupWindow.setFocusable(false);

			if (activityHeader != null) {
				popupWindow.showAsDropDown(activityHeader);
			} else if (destMap != null) {
				popupWindow.showAsDropDown(destMap);
			} else if (titleBar != null) {
				popupWindow.showAsDropDown(titleBar);
			}

			// A tap on the touch overlay stops updates and exits the app; a tap on the background
			// only dismisses the popup.
			popupContent.getTouchOverlay().setOnClickListener(
					new StopUpdatesClickListener(this));
			popupContent.getBackgroundView().setOnClickListener(
					new PopupDismissClickListener(this));

		}
	}

	/**
	 * Stops the update service and the given timer.
	 * 
	 * @param timer
	 */
	public void cancelUpdates(Timer timer) {
		// AppUtils.startTimer runs first, then the timer flag is cleared and the service stopped;
		// a null timer, as StopUpdatesClickListener passes, skips only the cancel.
		AppUtils.startTimer(this);

		if (AppUtils.isTimerEnabled(this)) {
			AppUtils.setTimerEnabled(this, false);
		}

		// stop timer to prevent future updates
		if (timer != null) {
			timer.cancel();
		}

		stopBackgroundService(UpdateDataSearvice.class);
	}

	/**
	 * Triggers the pager adapter straight away to prepare the pages ahead of
	 * time.
	 * 
	 * @param position
	 *            position of the page triggered by a selection.
	 * @param tracker
	 * @param gridView
	 * @param halfBufferSize
	 */
	public final <T> void updatePageWindow(int position, ImageTaskQueue tracker,
			ItemGridAdapter gridView, int halfBufferSize) {

		int index = position;

		// Negative positions are clamped to 0, so the window never starts before the first item.
		if (index <= 0) {
			index = 0;
		}

		gridView.onItemChanged(index);
		tracker.cancelAll();

		// For example, position 10 with halfBufferSize 5 gives mid 10, end 15, begin 10 - 10 = 0
		// and last 15 + 10 = 25.
		int mid = index;
		int end = mid + halfBufferSize;
		int begin = mid - halfBufferSize * 2;
		int last = end + halfBufferSize * 2;

		// Only begin is clamped here; end and last have no upper cap.
		if (begin <= 0) {
			begin = 0;
		}

		// Moving forward reports the stretch from the previous window's start to the new begin;
		// moving back or staying put reports the stretch from the new last to the previous end.
		if (index > lastPosition) {
			gridView.onRangeChanged(lastStart, begin);
		} else {
			gridView.onRangeChanged(last, lastEnd);
		}

		// The range from the position to end goes to onRangePrepared, and both flanks, begin to
		// mid and end to last, go to onRangeLoaded.
		gridView.onRangePrepared(index, end);
		gridView.onRangeLoaded(begin, mid);
		gridView.onRangeLoaded(end, last);

		// Saved so the next call can work out which part of this window fell out.
		lastStart = begin;
		lastEnd = last;
		lastPosition = index;
	}

	public void onLoadFinished() {
	}

	public void onSearchFinished() {
	}

	public void onHeaderReady() {
	}

	public final void trackPageRoll(int firstItem, int pageSize,
			String pageName) {
		// pageSize must be nonzero or the division throws ArithmeticException; for example,
		// firstItem 120 with pageSize 50 gives page 120 / 50 + 1 = 3.
		int page = firstItem / pageSize + 1;
		Map<String, String> eventMap = new HashMap<String, String>();
		eventMap.put("source_name", pageName);
		eventMap.put("times", "" + page);

		android.support.v4.a.a_2.setTagEvent(analytics, "roll_page", eventMap);
	}

	/**
	 * All start at 0 and are written only by updatePageWindow, which uses them to carry the
	 * previous window between calls.
	 */
	private int lastStart;
	private int lastEnd;
	private int lastPosition;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back always finishes this screen with a custom transition and consumes the key, so super
		// never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();

			overridePendingTransition(R.anim.backleftout, R.anim.rightin);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	public final void showConfirmDialog() {
		ConfirmExitDialog exitDialog = new ConfirmExitDialog(this,
				R.style.dialog);
		// Not cancelable, so back and outside touches do not close it; only the two icons wired
		// below act on it.
		exitDialog.setCancelable(false);

		// cancel exit
		exitDialog.getCancelIcon().setOnClickListener(
				new DialogDismissListener(this, exitDialog));
		// confirm exit
		exitDialog.getConfirmIcon().setOnClickListener(
				new ExitClickListener(this));
		exitDialog.show();
	}
}
