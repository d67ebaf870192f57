/*
 * Loads the feature and its root poi mark on a background thread and reports the result to
 * FeatureContentActivity through sendToLoader. A city build or a premium content type reads
 * through connection(true, contentId). Any other type needs the network, and Wi-Fi too when the
 * wifi-only setting is on. The message codes are 4 for no network, 3 for not on Wi-Fi, 1 for
 * success and -1 when no feature was found.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;

/**
 * Loads the feature and its root poi mark for FeatureContentActivity.
 */
final class FeatureContentLoader implements Runnable {

    final private FeatureContentActivity activity;

    FeatureContentLoader(FeatureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final boolean networkAvailable = AppUtils.isNetworkAvailable(activity.getApplicationContext());
        // One message is used for every outcome, and only its what field changes.
        final Message msg = activity.messageHandler.obtainMessage();
        final ServerApi conn;
        if (CityDataLoader.isCity()) {
            conn = android.support.v4.a.a_2.connection(true, activity.contentId);
        } else {
            // Premium content waits 500 ms before connecting. If interrupted, the stack trace is
            // printed and loading continues.
            if (AppUtils.isPremiumType(activity.contentType)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                conn = android.support.v4.a.a_2.connection(true, activity.contentId);
            } else {
                // Non-premium content with no network stops here with code 4, before any
                // connection is made.
                if (!networkAvailable) {
                    msg.what = 4;
                    FeatureContentActivity.sendToLoader(activity, msg);
                    return;
                }

                // With the wifi-only setting on, any network type other than TYPE_WIFI stops with
                // code 3. For example, a mobile connection returns early even though the network
                // is up.
                if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())) {
                    if (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
                        msg.what = 3;
                        FeatureContentActivity.sendToLoader(activity, msg);
                        return;
                    }

                    conn = android.support.v4.a.a_2.connection(false, activity.contentId);
                } else {
                    conn = android.support.v4.a.a_2.connection(false, activity.contentId);
                }
            }
        }

        // featureId is cast to int before the lookup, so values outside the int range wrap around.
        activity.feature = conn.getFeature((int) (activity.featureId));
        // The root poi mark is fetched only for a non-empty feature.
        if (!AppUtils.isEmptyObject(activity.feature)) {
            activity.poiMark = conn.getPoiMark(activity.feature.rootPoiId);
        }

        // Success depends only on the feature. A missing poi mark still sends code 1.
        if (activity.feature != null) {
            msg.what = 1;
        } else {
            msg.what = -1;
        }

        FeatureContentActivity.sendToLoader(activity, msg);
    }
}
