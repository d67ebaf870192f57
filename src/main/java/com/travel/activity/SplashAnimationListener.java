package com.travel.activity;

import android.view.animation.Animation;

/**
 * When the splash animation ends, opens the home screen of this edition and closes the splash.
 */
final class SplashAnimationListener implements Animation.AnimationListener {
	private StartActiivty activity;

	SplashAnimationListener(StartActiivty activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		StartActiivty.openHome(activity);
		activity.finish();
	}
}
