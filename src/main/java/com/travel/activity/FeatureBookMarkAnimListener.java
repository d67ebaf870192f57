/*
 * Hides a bookmarked feature item's delete control while an animation runs and clears the
 * animation from the item's frame when it ends.
 */
package com.travel.activity;

import android.annotation.SuppressLint;
import android.view.animation.Animation;

import com.cx.widget.FavoriteItemView;

final class FeatureBookMarkAnimListener implements Animation.AnimationListener {
    final private FavoriteItemView holder;

    FeatureBookMarkAnimListener(FeatureBookMarkActivity activity, FavoriteItemView holder) {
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
        // The delete control is not shown again here; the fade listener is the one that restores
        // it.
        holder.getFrame().clearAnimation();
    }
}
