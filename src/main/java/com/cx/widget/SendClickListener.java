/*
 * Handles one send-icon tap: it unhooks itself, then passes the coupon's type, display image, root
 * POI id and print file to any printer.
 */
package com.cx.widget;

import android.view.View;

final class SendClickListener implements View.OnClickListener {
	private CouponView owner;

	SendClickListener(CouponView couponView) {
		owner = couponView;
	}

	@Override
	public final void onClick(View view) {
		view.setOnClickListener(null);
		if (owner.printer != null)
			owner.printer.onLocation(owner.coupon.type,
					owner.coupon.displayImage, owner.coupon.rootPoiId,
					owner.coupon.printFile);

	}
}
