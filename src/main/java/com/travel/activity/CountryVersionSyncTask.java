/*
 * A TimerTask that syncs the stored user's favourite POIs and favourite features through
 * poiSyncManager. On each run it re-reads the user from android.support.v4.b.a_2.a and keeps it in
 * the user field.
 */
package com.travel.activity;

import android.net.ConnectivityManager;

import com.brimeto.online.shared.User;
import com.brimeto.util.AppUtils;

import java.util.TimerTask;

final class CountryVersionSyncTask extends TimerTask {
    private CountryVersionHomePageActivity activity;
    private User user;

    CountryVersionSyncTask(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        user = android.support.v4.b.a_2.a(activity.getApplicationContext());

        // A user id of -1, or no network, skips syncing entirely.
        if ((user.id == -1L) || !AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // Do nothing
        } else if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())) {
            if (AppUtils.getNetworkType(activity.getApplicationContext()) == ConnectivityManager.TYPE_WIFI) {
                activity.poiSyncManager.syncFavoritePois(activity.favoritePoiDao, user, activity.favouriteDao, activity.favoriteVersionDao);
                activity.poiSyncManager.syncFavoriteFeatures(activity.featureDao, user);
            }
        } else {
            activity.poiSyncManager.syncFavoriteFeatures(activity.featureDao, user);
            activity.poiSyncManager.syncFavoritePois(activity.favoritePoiDao, user, activity.favouriteDao, activity.favoriteVersionDao);
        }
    }
}
