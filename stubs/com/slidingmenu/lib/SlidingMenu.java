/*
 * Small replacement for the sliding-menu library (not served): a left menu, an optional right
 * menu and the content in front, which the app's own calls slide open and closed.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private static final int NONE = 0, LEFT = 1, RIGHT = 2;
	private static final int DURATION = 250;

	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private final FrameLayout content;
	private int mode;
	private int behindOffset;
	private int touchMode;
	private int touchMargin;
	private boolean fadeEnabled;
	private float fadeDegree;
	private float scrollScale;
	private int open = NONE;
	private i closedListener;

	public SlidingMenu(Context context) {
		super(context);
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		content = new FrameLayout(context);
		menu.setVisibility(INVISIBLE);
		secondaryMenu.setVisibility(INVISIBLE);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view, ViewGroup.LayoutParams params) {
		content.removeAllViews();
		content.addView(view, params);
	}

	public void setMenu(View view, ViewGroup.LayoutParams params) {
		menu.removeAllViews();
		menu.addView(view, params);
	}

	/** Menu mode: 0 left menu only, 2 left and right. */
	public void b(int mode) {
		this.mode = mode;
	}

	/** The right menu's layout. */
	public void a(int layoutRes) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutRes, secondaryMenu, true);
	}

	public void a(i listener) {
		closedListener = listener;
	}

	public void d(int touchMode) {
		this.touchMode = touchMode;
	}

	public void e(int touchMargin) {
		this.touchMargin = touchMargin;
	}

	/** Width of the content that stays in view while a menu is open. */
	public void c(int behindOffset) {
		this.behindOffset = behindOffset;
	}

	public void e(boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
	}

	public void b(float fadeDegree) {
		this.fadeDegree = fadeDegree;
	}

	public void a(float scrollScale) {
		this.scrollScale = scrollScale;
	}

	/** Shows the left menu. */
	public void d() {
		open(LEFT);
	}

	/** Shows the right menu, where the mode has one. */
	public void e() {
		if (mode == 2) {
			open(RIGHT);
		}
	}

	public boolean g() {
		return open != NONE;
	}

	/** Shows the content again. */
	public void d(boolean animate) {
		if (open == NONE) {
			return;
		}
		open = NONE;
		content.animate().translationX(0).setDuration(animate ? DURATION : 0).withEndAction(new Runnable() {
			public void run() {
				menu.setVisibility(INVISIBLE);
				secondaryMenu.setVisibility(INVISIBLE);
				if (closedListener != null) {
					closedListener.a();
				}
			}
		});
	}

	public void close() {
		d(true);
	}

	public void toggle() {
		if (g()) {
			close();
		} else {
			d();
		}
	}

	private void open(int side) {
		open = side;
		int distance = Math.max(0, getWidth() - behindOffset);
		menu.setVisibility(side == LEFT ? VISIBLE : INVISIBLE);
		secondaryMenu.setVisibility(side == RIGHT ? VISIBLE : INVISIBLE);
		content.animate().translationX(side == LEFT ? distance : -distance).setDuration(DURATION);
	}
}
