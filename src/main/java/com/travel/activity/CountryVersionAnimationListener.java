/*
 * Tracks one card's title animation in CountryVersionHomePageActivity. While it runs, isScrolling
 * is true and the card's container is hidden. At the end isScrolling is cleared, the delete
 * control is shown and the title animation is cleared.
 */
package com.travel.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Animation;

import com.cx.widget.CityCardView;

final class CountryVersionAnimationListener implements Animation.AnimationListener {
    private CountryVersionHomePageActivity activity;
    private CityCardView view;
    private int index;

    CountryVersionAnimationListener(CountryVersionHomePageActivity activity, CityCardView view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        activity.isScrolling = true;
        view.hideContainer();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        // Do nothing
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.isScrolling = false;
        view.setDeleteVisible(true);
        view.getTitleContainer().clearAnimation();

        // Only an animation whose toString matches activity.lastAnimationText calls onViewAt for
        // this card's index. An ending animation whose text differs does not.
        if (animation.toString().equals(activity.lastAnimationText)) {
            activity.onViewAt(index, null);
        }
    }
}
