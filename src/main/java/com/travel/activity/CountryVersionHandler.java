/*
 * Dispatches CountryVersionHomePageActivity's handler messages. what 1 passes downloadedBytes to
 * updateProgress, what 3 sets currentId's download status to 4, and every other code, including
 * unknown ones, calls onCreate2.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;

final class CountryVersionHandler extends Handler {
    private CountryVersionHomePageActivity activity;

    CountryVersionHandler(CountryVersionHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            activity.updateProgress(activity.downloadedBytes);
        } else if (message.what == 3) {
            activity.updateDownloadStatus(activity.currentId, 4);
        } else {
            activity.onCreate2();
        }
    }
}
