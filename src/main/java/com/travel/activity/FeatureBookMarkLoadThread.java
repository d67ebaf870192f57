/*
 * Runnable that waits briefly, loads the bookmarked features into the activity, and reports to
 * messageHandler with what set to 1 on success or -1 when the store returns null.
 */
package com.travel.activity;

import android.os.Message;

import com.brimeto.util.Constants;

/**
 * Shared by FeatureBookMarkActivity.
 * @see FeatureBookMarkActivity
 */
final class FeatureBookMarkLoadThread implements Runnable {

    final private FeatureBookMarkActivity activity;

    FeatureBookMarkLoadThread(FeatureBookMarkActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        // The message is obtained before the sleep and is filled in afterwards.
        final Message msg = activity.messageHandler.obtainMessage();
        try {
            // Pauses 200 ms before querying. If interrupted, the stack trace is printed and the
            // query still runs.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // contentId 0 means no root poi is set, so features are read with the viewMode filter
        // instead.
        if (activity.contentId != 0) {
            activity.features = activity.favoriteStore.getFeaturesByRootPoi(activity.contentId);
        } else {
            activity.features = activity.favoriteStore.getFeaturesExcludingOperate(Constants.viewMode);
        }

        // Only null counts as failure here. An empty list still sends what = 1, unlike the load
        // callback, which needs at least one item.
        if (activity.features != null) {
            msg.what = 1;
        } else {
            msg.what = -1;
        }

        activity.messageHandler.sendMessage(msg);
    }
}
