/*
 * On each event, posts code 1 to refreshHandler only when both cells and destination are already
 * loaded, the same condition GoalHorizontalLoader uses for code 1.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

/**
 * Callback method used for redrawing page after loading data in background.
 */
final class GoalHorizontalRefreshCallback implements SimpleListener {

    private GoalHorizontalActivity activity;

    GoalHorizontalRefreshCallback(GoalHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        Message msg = new Message();
        if (activity.cells != null) {
            if (activity.destination != null) {
                msg.what = 1;
                activity.refreshHandler.sendMessage(msg);
            }
        }
    }

}
