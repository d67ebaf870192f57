/*
 * Gson type token for List<Coupon>; the RemoteApi argument is unused.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.Coupon;

import java.util.List;

final class CouponListToken extends TypeToken<List<Coupon>> {
    CouponListToken(RemoteApi owner) {}
}
