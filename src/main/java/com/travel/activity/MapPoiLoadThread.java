/*
 * Fetches POI marks for MapActivity on its own thread and posts them to messageHandler. The
 * connection is opened with true for a city or a premium map type, and with false otherwise.
 * Pending poiLoader work is cancelled before the search runs.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppUtils;

import java.util.List;

/**
 * POI加载线程
 */
final class MapPoiLoadThread extends Thread {

    private MapActivity activity;

    MapPoiLoadThread(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ServerApi api;
        if (CityDataLoader.isCity()) {
            api = android.support.v4.a.a_2.connection(true, activity.contentId);
        } else {
            if (AppUtils.isPremiumType(activity.mapType)) {
                api = android.support.v4.a.a_2.connection(true, activity.contentId);
            } else {
                api = android.support.v4.a.a_2.connection(false, activity.contentId);
            }
        }
        activity.poiLoader.cancelAll();
        List<PoiMark> pois = api.searchPoiMarks(activity.contentId, activity.filter, 0, 10, "");
        Message msg = activity.messageHandler.obtainMessage();
        // Both outcomes send what 10. On an empty result obj stays unset, and MapMessageHandler's
        // case 10 decides from obj alone which branch to take.
        if (!AppUtils.isEmptyObject(pois)) {
            //这里暂时只显示第一页数据
            msg.what = 10;
            msg.obj = pois;
        } else {
            msg.what = 10;
        }
        activity.messageHandler.sendMessage(msg);
    }
}
