/*
 * Background job for the map screen: it picks a ServerApi connection and fetches the destination's
 * PoiMark when the activity has none yet. It then waits 700 ms and asks the activity to apply its
 * filter and reload the POIs.
 */
package com.travel.activity;

import android.support.v4.a.a_2;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;

final class FeaturePoiMapLoader implements Runnable {

    private FeaturePoiMapActivity activity;

    FeaturePoiMapLoader(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ServerApi api;
        // The true flag is used for city data or a premium zoom level; only the remaining case
        // connects with false.
        if (CityDataLoader.isCity())
            api = a_2.connection(true, activity.contentId);
        else if (AppUtils.isPremiumType(activity.zoomLevel))
            api = a_2.connection(true, activity.contentId);
        else
            api = a_2.connection(false, activity.contentId);

        if (activity.poiMark == null)
            activity.poiMark = api.getPoiMark(activity.contentId);

        // An interrupted sleep is only logged, and the filter and reload still run.
        try {
            Thread.sleep(700);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        activity.applyFilter();
        activity.reloadPois(true);
    }

}
