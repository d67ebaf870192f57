/*
 * Background loader for one page of world-feature search results. It checks the network, fetches
 * up to 20 features for the activity's keyword at the given offset, appends them to the shared
 * results list and posts a status code to the loader handler. Every exit goes through sendResult,
 * which clears the activity's loading flag.
 */
package com.travel.activity;

import android.net.ConnectivityManager;
import android.os.Message;
import android.support.v4.a.a_2;

import com.cx.api.ServerApi;
import com.cx.model.WorldPoiPair;
import com.brimeto.util.AppUtils;

final class FeatureSearchPageLoader implements Runnable {

    private FeatureSearchRecodeActivity activity;
    private boolean reset;
    /**
     * Start position passed to getWorldFeatures. When reset is true, existing results are cleared
     * before this page is added.
     */
    private int offset;

    FeatureSearchPageLoader(FeatureSearchRecodeActivity activity, boolean reset, int offset) {
        this.activity = activity;
        this.reset = reset;
        this.offset = offset;
    }

    @Override
    public final void run() {
        Message msg = activity.loader.obtainMessage();
        ServerApi api = a_2.connection(false, 0L);

        if (AppUtils.isNetworkAvailable(activity.getApplicationContext())) {
            // With the only-Wi-Fi setting on and a non-Wi-Fi connection, code 3 is sent and
            // nothing is fetched or cleared.
            if (a_2.getOnlyHaveWifi(activity.getApplicationContext())) {
                if (AppUtils.getNetworkType(activity.getApplicationContext()) != ConnectivityManager.TYPE_WIFI) {
                    msg.what = 3;
                    sendResult(msg);
                    return;
                }
            }

            if (reset && !(AppUtils.isEmptyObject(activity.results))) {
                activity.results.clear();
            }

            activity.featureAndPoi = api.getWorldFeatures(0L, activity.keyword, offset, 20);

            // The country/destination item is added only as the first entry of an empty list, so a
            // page appended to existing results does not repeat it.
            if (activity.featureAndPoi != null && activity.featureAndPoi.countryDestPoiItem != null) {
                if (AppUtils.isEmptyObject(activity.results)) {
                    WorldPoiPair worldPoiPair = new WorldPoiPair();
                    worldPoiPair.countryPoi = activity.featureAndPoi.countryDestPoiItem;
                    activity.results.add(worldPoiPair);
                }
            }

            if (activity.featureAndPoi != null && !(AppUtils.isEmptyObject(activity.featureAndPoi.listWorldFeature))) {
                int size = activity.featureAndPoi.listWorldFeature.size();
                for (int i = 0; i < size; i++) {
                    WorldPoiPair worldPoiPair = new WorldPoiPair();
                    worldPoiPair.worldFeature = activity.featureAndPoi.listWorldFeature.get(i);
                    activity.results.add(worldPoiPair);
                }

                // A page shorter than the requested 20, or an empty or missing one, sets the
                // footer flag through setFooterAdded. For example, a page of 13 sets it, while a
                // full page of 20 does not.
                if (activity.featureAndPoi.listWorldFeature.size() < 20) {
                    FeatureSearchRecodeActivity.setFooterAdded(activity, true);
                }
            } else {
                FeatureSearchRecodeActivity.setFooterAdded(activity, true);
            }

            if (activity.featureAndPoi != null) {
                msg.what = 1;
            } else {
                msg.what = -1;  //Content is null;
                activity.resultListView.removeFooterView(activity.footerView);
            }

            sendResult(msg);
        } else {
            msg.what = 4;
            sendResult(msg);
        }
    }

    private void sendResult(Message msg) {
        // loading is cleared before the message is queued, on every path, including codes 3 and 4.
        activity.loading = false;
        activity.loader.sendMessage(msg);
    }

}
