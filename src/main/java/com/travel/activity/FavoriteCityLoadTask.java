/*
 * Reads favourite destinations from offlineDataStore on the calling thread and reports the outcome
 * to the activity's handler.
 */
package com.travel.activity;

import android.os.Message;

import com.brimeto.online.shared.FavouriteDest;

import java.util.List;

final class FavoriteCityLoadTask implements Runnable {
    private FavoriteCityActivity activity;

    FavoriteCityLoadTask(FavoriteCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = activity.handler.obtainMessage();
        List<FavouriteDest> cells = activity.offlineDataStore.getFavourites();

        // Non-null results are appended to favourites, so each run adds to whatever the list
        // already holds. Null sends what -1 and leaves the list unchanged.
        if (cells != null) {
            activity.favourites.addAll(cells);
            message.what = 1;
        } else {
            message.what = -1;
        }

        activity.handler.sendMessage(message);
    }
}
