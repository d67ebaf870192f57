/*
 * Locks clicks on CollectActivity while a card animation runs. When the animation ends, it unlocks
 * clicks, shows the card's coupon and clears the container's animation.
 */
package com.travel.activity;

import android.annotation.TargetApi;
import android.view.animation.Animation;

import com.cx.widget.PoiCardView;

final class CollectAnimationListener implements Animation.AnimationListener {

	private CollectActivity collectActivity;

	private PoiCardView card;
	
	private int position;

	CollectAnimationListener(CollectActivity collectActivity, PoiCardView card, int position) {
		this.collectActivity = collectActivity;
		this.card = card;
		this.position = position;
	}

	/**
	 * Called when the animation starts; marks clicks as locked
	 * until it ends.
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
		collectActivity.clickLocked = true;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@TargetApi(11)
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Unlock clicks as the animation ends.
		collectActivity.clickLocked = false;
		card.setCouponVisible(true);
		card.getContainer().clearAnimation();
		// Only the animation whose string form matches lastAnimation triggers onViewAt for the
		// stored position; any other animation that ends just unlocks clicks and shows the coupon.
		if (animation.toString().equals(collectActivity.lastAnimation)) {
			collectActivity.onViewAt(position, null);
		}
	}

}
