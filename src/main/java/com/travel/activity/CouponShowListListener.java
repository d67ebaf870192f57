/*
 * On the event, posts what 1 to CouponShowActivity's handler only when coupons is non-null and
 * holds at least one entry. Otherwise it posts nothing.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class CouponShowListListener implements SimpleListener {
    private CouponShowActivity activity;

    CouponShowListListener(CouponShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        if ((activity.coupons != null) && (activity.coupons.size() > 0)) {
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }
}
