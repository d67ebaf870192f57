/*
 * Loads the POIs behind the search screen on a background thread and reports the outcome to the
 * activity's loader as msg.what. With no network it sends 4. When the Wi-Fi-only setting is on and
 * getNetworkType is not 1, it sends 3 without querying. Otherwise it sends 1 when
 * getCountryDestPois returns a list and -1 when it returns null. The list is stored in poiItems
 * before the message goes out.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;

/**
 * 搜索数据初始化后台线程
 */
final class SearchDataLoadTask implements Runnable {

    private SearchDataActivity activity;

    SearchDataLoadTask(SearchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.loader.obtainMessage();
        ServerApi serverApi = android.support.v4.a.a_2.connection(false, 0L);
        //判断网络，根据提供的目的地国别id查询POI信息
        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            //用户只用WiFi网络
            if (android.support.v4.a.a_2.getOnlyHaveWifi(activity.getApplicationContext())
                    && AppUtils.getNetworkType(activity.getApplicationContext()) != 1) {
                msg.what = 3;
                sendMessageToUi(msg);
            } else {
                activity.poiItems = serverApi.getCountryDestPois(activity.countryId, activity.keyword);
                if (activity.poiItems != null) {
                    msg.what = 1;
                } else {
                    msg.what = -1;
                }
                sendMessageToUi(msg);
            }
        } else {
            msg.what = 4;
            sendMessageToUi(msg);
        }
    }

    private void sendMessageToUi(Message msg) {
        activity.loader.sendMessage(msg);
    }
}
