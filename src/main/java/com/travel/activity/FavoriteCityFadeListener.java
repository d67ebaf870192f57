/*
 * Tracks one favourite card's animation through the activity's isEditing flag, which is set when
 * the animation starts and cleared when it ends, and shows the card's delete control afterwards.
 * It also opens the item at the stored position if this animation is the one the activity marked
 * as focused.
 */
package com.travel.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Animation;

import com.cx.widget.FavouriteDestView;

// Resets the edit state when the item animation ends.
final class FavoriteCityFadeListener implements Animation.AnimationListener {

    final private FavoriteCityActivity activity;
    final private FavouriteDestView holder;
    final private int position;

    FavoriteCityFadeListener(FavoriteCityActivity activity, FavouriteDestView holder, int position) {
        this.activity = activity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // isEditing stays true for the whole run, so the activity can tell that an item animation
        // is in progress.
        activity.isEditing = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.isEditing = false;
        holder.setDeleteVisible(true);
        holder.getCardBox().clearAnimation();
        // Matching uses the animation's toString against focusedAnim, so only that one animation
        // triggers onViewAt; any other animation that ends just resets its own card.
        if (animation.toString().equals(activity.focusedAnim)) {
            activity.onViewAt(position, null);
        }
    }
}
