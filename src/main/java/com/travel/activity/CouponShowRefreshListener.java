/*
 * On click, calls hideResults on CouponShowActivity and ignores the clicked view. It never shows
 * results.
 */
package com.travel.activity;

import android.view.View;

final class CouponShowRefreshListener implements View.OnClickListener {
    private CouponShowActivity activity;

    CouponShowRefreshListener(CouponShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideResults();
    }
}
