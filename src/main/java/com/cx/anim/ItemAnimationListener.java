/*
 * Animation listener built around a Marker callback; its start and repeat handlers do nothing, and
 * its end handler only reads the callback after a non-empty check.
 */
package com.cx.anim;

import android.view.animation.Animation;

import com.cx.callback.Marker;
import com.brimeto.util.AppUtils;

public final class ItemAnimationListener implements Animation.AnimationListener {
    private Marker callback;
    
    public ItemAnimationListener(Marker callback) {
      this.callback = callback;
    }

    @Override public final void onAnimationStart(Animation animation) {
    }

    @Override public final void onAnimationEnd(Animation animation) {
      if (!AppUtils.isEmptyObject(callback)) {
        Marker marker = callback;
      }
    }

    @Override public final void onAnimationRepeat(Animation animation) {
    }

}
