/*
 * Fetches the coupons listed in couponIds, plus the POI mark, on a worker thread and reports
 * through activity.sendToHandler. City or premium destinations open connection with true and skip
 * the network checks. Others need a network (else what 4) and, in wifi-only mode, a Wi-Fi
 * connection (else what 3) before connection opens with false.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;

final class CouponShowLoadTask implements Runnable {
    private CouponShowActivity activity;

    CouponShowLoadTask(CouponShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Network state is sampled once at the start, so the check below uses the state from this
        // moment.
        boolean isNetworkAvailable = AppUtils.isNetworkAvailable(activity.getApplicationContext());
        Message message = activity.handler.obtainMessage();
        ServerApi serverApi = null;

        if (CityDataLoader.isCity()) {
            serverApi = android.support.v4.a.a_2.connection(true, activity.contentId);
        } else if (AppUtils.isPremiumType(activity.destId)) {
            serverApi = android.support.v4.a.a_2.connection(true, activity.contentId);
        } else {
            if (!isNetworkAvailable) {
                message.what = 4;
                activity.sendToHandler(message);
                return;
            }

            if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())
                && (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI)) {
                message.what = 3;
                activity.sendToHandler(message);
                return;
            } else {
                serverApi = android.support.v4.a.a_2.connection(false, activity.contentId);
            }
        }

        activity.coupons = serverApi.getCouponsByIds(activity.couponIds);
        activity.poiMark = serverApi.getPoiMark(activity.contentId);

        // what is 1 only when both calls returned non-null, otherwise -1. The results are already
        // stored on the activity when the message is sent.
        if ((activity.coupons != null) && (activity.poiMark != null)) {
            message.what = 1;
        } else {
            message.what = -1;
        }

        activity.sendToHandler(message);
    }
}
