/*
 * When data is ready, calls showCoupons with 0 on the CouponActivity it was built with.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class CountryListLoadCallback implements DataReadyCallback {
    private CouponActivity activity;

    CountryListLoadCallback(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        activity.showCoupons(0);
    }
}
