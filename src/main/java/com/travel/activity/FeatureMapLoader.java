/*
 * Background thread that loads the poi marks for a feature map and reports to progressUpdater.
 * City builds and content passing isPremiumType on zoomLevel use connection(true, contentId).
 * Other content needs a network, and Wi-Fi when the wifi-only setting is on. Codes: 4 for no
 * network, 3 for not on Wi-Fi, 1 when poiMarks is non-null, -1 otherwise.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;

/**
 * Shared by FeatureMapActivity.
 * @see FeatureMapActivity
 */
final class FeatureMapLoader extends Thread {

    final private FeatureMapActivity activity;

    FeatureMapLoader(FeatureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final Message msg = activity.progressUpdater.obtainMessage();
        final ServerApi conn;
        if (CityDataLoader.isCity()) {
            conn = android.support.v4.a.a_2.connection(true, activity.contentId);
        } else {
            if (AppUtils.isPremiumType(activity.zoomLevel)) {
                conn = android.support.v4.a.a_2.connection(true, activity.contentId);
            } else {
                // The connection is created before the network checks, but it is only used after
                // both pass.
                conn = android.support.v4.a.a_2.connection(false, activity.contentId);
                if (!AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    msg.what = 4;
                    sendMessage(msg);
                    return;
                }

                // Both conditions must hold for code 3: the wifi-only setting is on and the
                // current type is not TYPE_WIFI.
                if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext()) &&
                        AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
                    msg.what = 3;
                    sendMessage(msg);
                    return;
                }
            }
        }

        // featureId is cast to int before the lookup.
        activity.poiMarks = conn.getPoiMarksByType((int) (activity.featureId));
        // A poi mark that is already set, for example one passed in, is kept, and no fetch is
        // made.
        if (activity.poiMark == null) {
            activity.poiMark = conn.getPoiMark(activity.contentId);
        }
        
        if (activity.poiMarks != null) {
            msg.what = 1;
        } else {
            msg.what = -1;
        }
        sendMessage(msg);
    }

    /**
     * Sends the given message to the activity's progressUpdater.
     */
    private void sendMessage(final Message msg) {
        activity.progressUpdater.sendMessage(msg);
    }
}
