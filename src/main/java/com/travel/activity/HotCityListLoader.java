/*
 * Background loader for the hot-city list. It reads desktops of type 0 from the local database and
 * fetches all POI marks from the server, then posts a status code to the loader handler.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;
import android.support.v4.a.a_2;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;

final class HotCityListLoader implements Runnable {

    private HotCityListActivity activity;

    HotCityListLoader(HotCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.loader.obtainMessage();
        ServerApi api = a_2.connection(false, 0L);
        activity.cityList = activity.dbAccess.getDesktopsByType(0);

        activity.poiList = api.getAllPoiMarks();

        // Both loads run before the network check, so code 4 (no network) and code 3 (only Wi-Fi
        // allowed but not on Wi-Fi) are sent after fetching. With a usable network, code 1 needs a
        // non-null poiList.
        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            if (a_2.getOnlyHaveWifi(activity.getApplicationContext())) {
                if (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
                    msg.what = 3;
                    sendResult(msg);
                    return;
                }
            }

            if (activity.poiList != null)
                msg.what = 1;
            else
                msg.what = -1;  //Content is null;
            sendResult(msg);
        } else {
            msg.what = 4;
            sendResult(msg);
        }

    }

    private void sendResult(Message msg) {
        activity.loader.sendMessage(msg);
    }

}
