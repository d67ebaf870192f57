/*
 * Loads a destination's coupons and POI mark on a worker thread and reports to CouponActivity's
 * handler. connection opens with true when CityDataLoader.isCity() or isPremiumType(destId) holds,
 * and those paths skip the network checks. Any other destination opens it with false and must pass
 * those checks first.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;

final class CouponLoadTask implements Runnable {
    private CouponActivity activity;

    CouponLoadTask(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = activity.handler.obtainMessage();
        ServerApi serverApi = null;

        if (CityDataLoader.isCity()) {
            serverApi  = android.support.v4.a.a_2.connection(true, activity.contentId);
        } else {
            if (AppUtils.isPremiumType(activity.destId)) {
                serverApi = android.support.v4.a.a_2.connection(true, activity.contentId);
            } else {
                serverApi = android.support.v4.a.a_2.connection(false, activity.contentId);

                // With no network, what 4 is sent and nothing is fetched. In wifi-only mode, a
                // non-Wi-Fi connection sends what 3 instead.
                if (!AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
                    message.what = 4;
                    sendMessage(message);
                    return;
                }

                if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())) {
                    if (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
                        message.what = 3;
                        sendMessage(message);
                        return;
                    }
                }
            }
        }

        // Both results are stored on the activity before the message is sent. what is 1 only when
        // both are non-null, so one failed call gives -1.
        activity.coupons = serverApi.getCouponItems(activity.contentId);
        activity.poiMark = serverApi.getPoiMark(activity.contentId);

        if ((activity.coupons != null) && (activity.poiMark != null)) {
            message.what = 1;
        } else {
            message.what = -1;
        }

        sendMessage(message);
    }

    private void sendMessage(Message message) {
        activity.handler.sendMessage(message);
    }
}
