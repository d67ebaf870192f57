/*
 * Reports a tapped POI row's view id and the coupon's root POI id to the owner's longListener.
 */
package com.cx.widget;

import android.view.View;

final class PoiClickListener implements View.OnClickListener {

	private CouponView owner;

	PoiClickListener(CouponView couponView) {
		owner=couponView;
	}

	@Override
	public final void onClick(View view) {
		owner.longListener.onIdValue(view.getId(), owner.coupon.rootPoiId);
	}
}
