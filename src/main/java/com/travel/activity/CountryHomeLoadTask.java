/*
 * Loads the current country's cells on a worker thread and reports to the activity's pageLoader
 * handler. Each branch sends one message: 4 with no network, 3 when getOnlyHaveWifi is true but
 * the connection is not Wi-Fi, otherwise 1 if getCells returned data and -1 if it returned null.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;

final class CountryHomeLoadTask implements Runnable {
    private CountryHomePageActivity activity;

    CountryHomeLoadTask(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = activity.pageLoader.obtainMessage();
        ServerApi serverApi = android.support.v4.a.a_2.connection(false, 0L);

        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())
                && (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI)) {
                message.what = 3;
                sendMessage(message);
                return;
            } else {
                // 加载当前国家信息
                activity.cells = serverApi.getCells(activity.countryItem.id);

                if (activity.cells != null) {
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
        activity.pageLoader.sendMessage(message);
    }
}
