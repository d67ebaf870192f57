/*
 * Keeps a city card panel consistent across an animation: its delete control is hidden when the
 * animation starts, and when it ends the panel reapplies its status and the animation is cleared
 * from its title container.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.view.animation.Animation;

import com.cx.widget.CityCardView;

final class CountryPanelAnimationListener implements Animation.AnimationListener {
    private CityCardView panel;
    CountryPanelAnimationListener(CountryVersionHomePageActivity me, CityCardView panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        panel.setDeleteVisible(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @SuppressLint("NewApi")
	@Override
    public final void onAnimationEnd(Animation animation) {
        panel.reapplyStatus();
        // Clearing here means the title container does not keep the finished animation attached.
        panel.getTitleContainer().clearAnimation();
    }
}
