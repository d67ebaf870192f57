/*
 * Background job that picks a ServerApi for GoalActivity, loads the POI mark and its cells, loads
 * subtypes while no subtypeHolder is set, and reports through pageLoader. In city mode it switches
 * contentId to the default id, refreshes image servers and saves the city files before connecting
 * with true. A premium offline state connects with true directly. Otherwise it connects with false
 * and first requires a network, sending what 4 without one, and, under the Wi-Fi-only setting,
 * network type 1, sending what 3 without it. On success prepareResult fills the message.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.offline.CityDataLoader;

final class GoalLoadTask
    implements Runnable
{
    private GoalActivity activity;

    GoalLoadTask(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Message localMessage = this.activity.pageLoader.obtainMessage();
        com.cx.api.ServerApi localConnection;
        if (CityDataLoader.isCity())
        {
            // contentId is overwritten here, so the later getPoiMark and getCellsByPoi calls use
            // the default id.
            this.activity.contentId = com.brimeto.util.AppUtils.getDefaultContentId();
            com.brimeto.util.AppUtils.refreshImageServers();
            // saveFile runs with the download URL before saveFileAsync runs with the server URL,
            // both for the default id.
            CityDataLoader.saveFile(this.activity.getApplicationContext(), com.brimeto.util.AppUtils.getAltServerUrl(), com.brimeto.util.AppUtils.getDownloadUrl(com.brimeto.util.AppUtils.getDefaultContentId()), com.brimeto.util.AppUtils.getDefaultContentId());
            CityDataLoader.saveFileAsync(this.activity.getApplicationContext(), com.brimeto.util.AppUtils.getAltServerUrl(), com.brimeto.util.AppUtils.getServerUrl(), com.brimeto.util.AppUtils.getDefaultContentId());
            localConnection = android.support.v4.a.a_2.connection(true, com.brimeto.util.AppUtils.getDefaultContentId());
        }
        else if (com.brimeto.util.AppUtils.isPremiumType(this.activity.offlineState))
        {
            localConnection = android.support.v4.a.a_2.connection(true, this.activity.contentId);
        }
        else
        {
            localConnection = android.support.v4.a.a_2.connection(false, this.activity.contentId);
            if (!com.brimeto.util.AppUtils.isNetworkAvailable(this.activity.getApplicationContext()))
            {
                localMessage.what = 4;
                sendResult(localMessage);
                return;
            }
            if (android.support.v4.a.a_2.getOnlyHaveWifi(this.activity.getApplicationContext()) && com.brimeto.util.AppUtils.getNetworkType(this.activity.getApplicationContext()) != 1)
            {
                localMessage.what = 3;
                sendResult(localMessage);
                return;
            }
        }
        this.activity.goalMark = localConnection.getPoiMark(this.activity.contentId);
        this.activity.cellArray1 = localConnection.getCellsByPoi(this.activity.contentId);
        // Subtypes are requested only while subtypeHolder is null.
        if (this.activity.subtypeHolder == null)
            this.activity.subtypes = localConnection.getPoiDistSubtypes(this.activity.contentId);
        GoalActivity.prepareResult(this.activity, localMessage);
        sendResult(localMessage);
    }

    private void sendResult(Message message)
    {
        this.activity.pageLoader.sendMessage(message);
    }
}
