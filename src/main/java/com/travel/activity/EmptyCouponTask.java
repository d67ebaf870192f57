/*
 * A Runnable that ignores its CouponActivity argument and does nothing when run.
 */
package com.travel.activity;

final class EmptyCouponTask implements Runnable {

    EmptyCouponTask(CouponActivity activity) {
        // Do nothing
    }

    @Override
    public final void run() {
        // Do nothing
    }
}
