/*
 * Dispatches AddCityActivity's handler messages. what 1 pushes the activity's current progress for
 * currentDestId, what 3 sets that destination's download state to 4, and any other code calls
 * onCreate2.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

final class AddCityHandler extends Handler {
    private AddCityActivity activity;

    AddCityHandler(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            AddCityActivity.changeProgress(activity, activity.currentDestId, activity.progress);
        } else if (message.what == 3) {
            AddCityActivity.changeDownloadState(activity, activity.currentDestId, 4);
        } else {
            activity.onCreate2();
        }
    }
}
