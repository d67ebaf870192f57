/*
 * On click, calls showResults when the activity's loading flag is true and hideResults when it is
 * false. The flag itself is not changed.
 */
package com.travel.activity;

import android.view.View;

final class CouponShowClickListener implements View.OnClickListener {
    private CouponShowActivity activity;

    CouponShowClickListener(CouponShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.loading) {
            activity.showResults();
        } else {
            activity.hideResults();
        }
    }
}
