/*
 * Background job for FavoritePoiMapActivity that picks a ServerApi and appends the user's
 * favorites for contentId to pois as PoiMark entries. It fetches poiMark from the server only if
 * that is still unset, then reports through the loader handler. City mode or a premium mapVersion
 * connects with true. Otherwise it connects with false and stops early with what 4 when there is
 * no network, or with what 3 under the Wi-Fi-only setting when the network type is not 1.
 */
package com.travel.activity;

import android.os.Message;

import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.UserFavoritePoiV32;

import java.util.Iterator;

final class PoiLoadThread extends Thread
{
    private FavoritePoiMapActivity activity;

    PoiLoadThread(FavoritePoiMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        Message localMessage = this.activity.loader.obtainMessage();
        com.cx.api.ServerApi localConnection;
        if (com.cx.offline.CityDataLoader.isCity())
            localConnection = android.support.v4.a.a_2.connection(true, this.activity.contentId);
        else if (com.brimeto.util.AppUtils.isPremiumType(this.activity.mapVersion))
            localConnection = android.support.v4.a.a_2.connection(true, this.activity.contentId);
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
        // Favorites come from helper, not from the connection, and are filtered by
        // Constants.viewMode.
        this.activity.favorites = this.activity.helper.getByRootPoiIdAndOperateNot(this.activity.contentId, com.brimeto.util.Constants.viewMode);
        Iterator localIterator = this.activity.favorites.iterator();
        while (localIterator.hasNext())
        {
            PoiMark localPoiMark = com.brimeto.util.AppUtils.toPoiMark((UserFavoritePoiV32)localIterator.next());
            // pois is only appended to here, never cleared, and must already exist.
            this.activity.pois.add(localPoiMark);
        }
        // An existing poiMark is kept; only a null one triggers the server call.
        if (this.activity.poiMark == null)
            this.activity.poiMark = localConnection.getPoiMark(this.activity.contentId);
        if (this.activity.pois != null)
            localMessage.what = 1;
        else
            localMessage.what = -1;
        sendResult(localMessage);
    }

    private void sendResult(Message message)
    {
        this.activity.loader.sendMessage(message);
    }
}
