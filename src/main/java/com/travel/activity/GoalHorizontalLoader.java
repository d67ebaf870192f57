/*
 * Background loader for the goal screen. It picks a ServerApi connection, fetches the child cells
 * of cellId and the PoiMark for contentId, and posts a status code to refreshHandler.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;
import android.support.v4.a.a_2;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;

final class GoalHorizontalLoader implements Runnable {

    private GoalHorizontalActivity activity;

    GoalHorizontalLoader(GoalHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message msg = activity.refreshHandler.obtainMessage();
        ServerApi api;
        // City data or a premium level uses the true connection and skips the network checks. Only
        // the false path needs a network: it sends code 4 without one, and code 3 when only Wi-Fi
        // is allowed and the connection is not Wi-Fi.
        if (CityDataLoader.isCity())
            api = a_2.connection(true, activity.contentId);
        else if (AppUtils.isPremiumType(activity.level))
            api = a_2.connection(true, activity.contentId);
        else {
            api = a_2.connection(false, activity.contentId);

            if (!AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
                msg.what = 4;
                sendResult(msg);
                return;
            }
            if (a_2.getOnlyHaveWifi(activity.getApplicationContext())) {
                if (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
                    msg.what = 3;
                    sendResult(msg);
                    return;
                }
            }
        }

        activity.cells = api.getCellsByParent(activity.cellId);
        activity.destination = api.getPoiMark(activity.contentId);

        // Code 1 requires both fetches to return non-null; either one missing gives -1.
        if ((activity.cells != null) && (activity.destination != null))
            msg.what = 1;
        else
            msg.what = -1;  //Content is null;

        sendResult(msg);
        return;
    }

    private void sendResult(Message msg) {
        activity.refreshHandler.sendMessage(msg);
    }

}
