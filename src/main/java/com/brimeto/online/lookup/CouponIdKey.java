/*
 * Keys a Coupon by its int id, widened to long.
 */
package com.brimeto.online.lookup;

import com.brimeto.online.shared.Coupon;

final class CouponIdKey implements IdKeyFunction<Coupon> {
	@Override
	public long idOf(Coupon r) {
		return r.id;
	}
}
