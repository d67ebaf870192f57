/*
 * On the event, posts what 1 to CouponActivity's handler, but only when coupons is non-null and
 * non-empty. An empty or missing list posts nothing.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class CouponListListener implements SimpleListener {
    private CouponActivity activity;

    CouponListListener(CouponActivity activity) {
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
