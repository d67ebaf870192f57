/*
 * Hides a favourite destination card's delete control while an animation runs and, once the
 * animation ends, clears that animation from the card box.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.view.animation.Animation;

import com.cx.widget.FavouriteDestView;

// Listener for animation events.
final class FavoriteCityAnimListener implements Animation.AnimationListener {
    private FavouriteDestView holder;

    FavoriteCityAnimListener(FavoriteCityActivity activity, FavouriteDestView holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        holder.setDeleteVisible(false);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @SuppressLint("NewApi")
    @Override
    public final void onAnimationEnd(Animation animation) {
        // Unlike the fade listener, this leaves the delete control hidden after the animation
        // ends.
        holder.getCardBox().clearAnimation();
    }
}
