/*
 * After each global layout, collapses the owner's description to one centered line once its
 * measured height reaches lineThreshold scaled by AppUtils.scaleFromReference.
 */
package com.cx.widget;

import android.view.Gravity;
import android.view.ViewTreeObserver;

import com.brimeto.util.AppUtils;

final class WorldFeatureLayoutListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    private WorldFeatureView owner;
    
    WorldFeatureLayoutListener ( WorldFeatureView owner ) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout () {
        // The listener is never removed, so this check repeats on every layout pass.
        if ( this.owner.descText.getMeasuredHeight () >= AppUtils.scaleFromReference ( this.owner.lineThreshold, this.owner.density ) ) {
            this.owner.descText.setSingleLine ();
            this.owner.descText.setGravity ( Gravity.CENTER_HORIZONTAL );
        }
    }

}
