package com.travel.activity;

import android.annotation.SuppressLint;
import android.view.animation.Animation;

import com.cx.widget.PoiCardView;

/**
 * Hides the card's coupon when the animation starts. When it ends, shows the name label and clears
 * the container animation.
 */
final class FadeAnimationListener implements Animation.AnimationListener {

	private PoiCardView card;

	FadeAnimationListener(CollectActivity collectActivity, PoiCardView card) {
		this.card = card;
	}

	/**
	 * Called when an animation starts and marks the coupon
	 * as no longer visible.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
		card.setCouponVisible(false);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	/**
	 * Called when an animation ends; shows the card's name.
	 */
	@SuppressLint("NewApi")
	@Override
	public final void onAnimationEnd(Animation animation) {
		this.card.showNameLabel();
		this.card.getContainer().clearAnimation();
	}

}
