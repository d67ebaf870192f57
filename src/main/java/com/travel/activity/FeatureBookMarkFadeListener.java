/*
 * Tracks one bookmarked feature item's animation through the activity's isBusy flag and shows the
 * item's delete control when the animation ends. If the finished animation is the one the activity
 * recorded in animationInfo, it then opens the item at the stored position.
 */
package com.travel.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.animation.Animation;

import com.cx.widget.FavoriteItemView;

final class FeatureBookMarkFadeListener implements Animation.AnimationListener {

    final private FeatureBookMarkActivity activity;
    final private FavoriteItemView holder;
    final private int position;

    FeatureBookMarkFadeListener(FeatureBookMarkActivity activity, FavoriteItemView holder, int position) {
        this.activity = activity;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // isBusy stays true from the start of the animation to its end, so the activity can tell
        // that an item animation is running.
        activity.isBusy = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public final void onAnimationEnd(Animation animation) {
        activity.isBusy = false;
        holder.setDeleteVisible(true);
        holder.getFrame().clearAnimation();
        // The match compares the animation's toString with animationInfo, so only the recorded
        // animation leads to onViewAt.
        if (animation.toString().equals(activity.animationInfo)) {
            activity.onViewAt(position, null);
        }
    }
}
