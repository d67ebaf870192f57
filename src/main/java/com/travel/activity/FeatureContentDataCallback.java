/*
 * Fires on an event. If the activity holds at least one paper, it sets user from a_2.a with the
 * application context and posts message 1 to messageHandler. With no papers, nothing happens.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

/**
 * Loads the current favorite once poi links are present.
 */
final class FeatureContentDataCallback implements SimpleListener {

    final private FeatureContentActivity activity;

    FeatureContentDataCallback(FeatureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        if (activity.papers != null && activity.papers.size() > 0) {
            activity.user = android.support.v4.b.a_2.a(activity.getApplicationContext());
            final Message msg = new Message();
            msg.what = 1;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
