/*
 * Hides a city card's delete control while a fade animation plays. When it ends, the card's status
 * display is reapplied and the title container's animation is cleared.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.view.animation.Animation;

import com.cx.widget.CityCardView;

final class AddCityFadeAnimationListener implements Animation.AnimationListener {
	private CityCardView panel;

	AddCityFadeAnimationListener(AddCityActivity activity, CityCardView panel) {
		this.panel = panel;
	}

	@Override
	@SuppressLint("NewApi")
	public final void onAnimationEnd(Animation animation) {
		this.panel.reapplyStatus();
		this.panel.getTitleContainer().clearAnimation();
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.panel.setDeleteVisible(false);
	}
}
