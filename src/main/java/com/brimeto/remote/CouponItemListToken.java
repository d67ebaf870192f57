/*
 * Carries List<CouponItem> as a Gson type; the owner parameter is ignored.
 */
package com.brimeto.remote;

import com.google.gson.reflect.TypeToken;
import com.brimeto.online.shared.CouponItem;

import java.util.List;

final class CouponItemListToken extends TypeToken<List<CouponItem>> {
    CouponItemListToken(RemoteApi owner) {}
}
