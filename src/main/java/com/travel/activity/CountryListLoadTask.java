/*
 * Fetches the country list and popular POIs on a worker thread and reports to the activity's
 * loader handler with one message per branch. what is 4 with no network and 3 when getOnlyHaveWifi
 * is true and the connection is not Wi-Fi. Otherwise it is 1 if getPopularPoi returned data and -1
 * if it returned null.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;

final class CountryListLoadTask implements Runnable {
    private CountryListActivity activity;

    CountryListLoadTask(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = activity.loader.obtainMessage();

        // The value from getLoadDelay is what connection receives as its long argument.
        long contentId = CountryListActivity.getLoadDelay(activity);
        ServerApi serverApi = android.support.v4.a.a_2.connection(false, contentId);

        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())
                && (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI)) {
                message.what = 3;
                sendMessage(message);
                return;
            } else {
                // 获取国家列表、热门POI
                activity.popularPoi = serverApi.getPopularPoi();

                if (activity.popularPoi != null) {
                    message.what = 1;
                } else {
                    message.what = -1;
                }
                sendMessage(message);
            }
        } else {
            // 网络不可用
            message.what = 4;
            sendMessage(message);
        }
    }

    private void sendMessage(Message message) {
        activity.loader.sendMessage(message);
    }
}
