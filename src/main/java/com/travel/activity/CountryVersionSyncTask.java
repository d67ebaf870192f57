package com.travel.activity;

import android.net.ConnectivityManager;

import com.brimeto.online.shared.User;
import com.brimeto.util.AppUtils;

import java.util.TimerTask;

/**
 * Timer task that syncs POIs and user data for the stored user; a tick does nothing when the user
 * id is -1 or no network is available.
 */
final class CountryVersionSyncTask extends TimerTask {
    private CountryVersionHomePageActivity activity;
    private User user;

    CountryVersionSyncTask(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        user = android.support.v4.b.a_2.a(activity.getApplicationContext());

        if ((user.id == -1L) || !AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // Do nothing
        } else if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())) {
            // When the wifi-only check holds, syncing runs only on wifi. On any other network this
            // tick does nothing.
            if (AppUtils.getNetworkType(activity.getApplicationContext()) == ConnectivityManager.TYPE_WIFI) {
                activity.syncManager.syncPois(activity.syncTarget, user, activity.syncKey, activity.syncCallback);
                activity.syncManager.syncUserData(activity.syncDelegate, user);
            }
        } else {
            // Without the wifi restriction, user data syncs before POIs; the wifi branch uses the
            // opposite order.
            activity.syncManager.syncUserData(activity.syncDelegate, user);
            activity.syncManager.syncPois(activity.syncTarget, user, activity.syncKey, activity.syncCallback);
        }
    }
}
