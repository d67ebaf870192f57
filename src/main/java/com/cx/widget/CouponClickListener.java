/*
 * On click, removes itself from the view so later clicks do nothing, then hands the owner's
 * coupon, together with that coupon's couponIds list, to owner.listener.onCoupon.
 */
package com.cx.widget;

import android.view.View;

import com.cx.callback.CouponCallback;

import java.util.List;

final class CouponClickListener implements View.OnClickListener {

    private PoiDetailView owner;

    CouponClickListener(PoiDetailView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        view.setOnClickListener(null);
        CouponCallback detailListener = owner.listener;
        List<Integer> couponIds = owner.coupon.couponIds;
        long poiId = owner.coupon.poiId;
        detailListener.onCoupon(couponIds, owner.coupon);
    }
}
