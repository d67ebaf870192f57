/*
 * Drives the share steps on the handler's thread. Code 1 shows progress and calls shareAsync with
 * the ShareAuth in obj, and -1 hides progress. Code 2 starts a ShareTask without its own progress,
 * using the user name in obj and the activity's shareText. Any other code is ignored.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

import com.brimeto.util.ShareAuth;

final class ShareMessageHandler extends Handler {

    private ShareActivity activity;

    ShareMessageHandler(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ShareActivity.showProgress(activity);
                activity.shareAsync((ShareAuth) msg.obj);
                break;
            case -1:
                ShareActivity.hideProgress(activity);
                break;
            case 2:
                String userName = (String) msg.obj;
                activity.pendingTask = new ShareTask(activity, userName, activity.shareText, false);
                activity.pendingTask.execute("");
                break;
        }
    }
}
