/*
 * Runnable whose run does nothing; the activity argument is ignored.
 */
package com.travel.activity;

final class FeatureBookMarkNoopRunnable implements Runnable {
    FeatureBookMarkNoopRunnable(FeatureBookMarkActivity me) {
    }

    @Override
    public final void run() {

    }
}
