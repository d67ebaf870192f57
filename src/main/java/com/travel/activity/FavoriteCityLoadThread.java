/*
 * Background thread that refills the activity's shared favourites list from the offline store and
 * then sends message 1 to the activity's handler, which does the UI work on its own thread.
 */
package com.travel.activity;

import android.os.Message;

import com.brimeto.online.shared.FavouriteDest;

import java.util.List;

/**
 * Used by FavoriteCityActivity
 *
 * @see FavoriteCityActivity
 */
final class FavoriteCityLoadThread extends Thread {

    final private FavoriteCityActivity activity;

    FavoriteCityLoadThread(FavoriteCityActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void run() {
        try {
            // Waits pageSize milliseconds before reading. If the thread is interrupted, the stack
            // trace is printed and the load still goes ahead.
            Thread.sleep(activity.pageSize);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Clearing and then adding keeps the same list object, so anything holding a reference to
        // favourites sees the new contents.
        activity.favourites.clear();
        List<FavouriteDest> favouriteDests = activity.offlineDataStore.getFavourites();
        activity.favourites.addAll(favouriteDests);

        if (activity.favourites != null) {
            Message msg = new Message();
            msg.what = 1;
            activity.handler.sendMessage(msg);
        }
    }
}
