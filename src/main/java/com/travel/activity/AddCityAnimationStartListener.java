/*
 * Tracks one animation on a city card panel. While it runs, the activity's busy flag is set and
 * the panel's container is hidden. When it ends, the flag clears, the delete control returns and
 * the title container's animation is cleared.
 */
package com.travel.activity;

import android.annotation.TargetApi;
import android.view.animation.Animation;

import com.cx.widget.CityCardView;

final class AddCityAnimationStartListener implements Animation.AnimationListener {
	private AddCityActivity activity;
	private CityCardView panel;
	private int position;

	AddCityAnimationStartListener(AddCityActivity activity, CityCardView panel, int position) {
		this.activity = activity;
		this.panel = panel;
		this.position = position;
	}

	@Override
	@TargetApi(11)
	public final void onAnimationEnd(Animation animation) {
		this.activity.busy = false;
		this.panel.setDeleteVisible(true);
		this.panel.getTitleContainer().clearAnimation();
		// Only an animation whose toString equals activity.animationTag triggers onViewAt for this
		// position; any other animation just ends.
		if (animation.toString().equals(this.activity.animationTag)) {
			this.activity.onViewAt(this.position, null);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		this.activity.busy = true;
		this.panel.hideContainer();
	}
}
