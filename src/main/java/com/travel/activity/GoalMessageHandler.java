/*
 * Handler that, for any message, shows the goal screen's offline button with the label "更新"; the
 * message code is not read.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

final class GoalMessageHandler extends Handler {

    private GoalActivity activity;

    GoalMessageHandler(GoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        boolean flag = activity.flag2;
        activity.showOfflineButton("更新");
    }

}
