/*
 * When data is ready, calls showCoupons with 0 on the CouponShowActivity it was built with.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class CouponShowCallback implements DataReadyCallback {
    private CouponShowActivity activity;

    CouponShowCallback(CouponShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        activity.showCoupons(0);
    }
}
