/*
 * Single-method callback delivering a list of integers and a CouponLink together.
 */
package com.cx.callback;

import com.brimeto.online.shared.CouponLink;

import java.util.List;

public interface CouponCallback {
  void onCoupon(List<Integer> errorCompany, CouponLink coupon);
}
