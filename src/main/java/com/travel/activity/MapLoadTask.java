/*
 * Background job that first fetches selectedPoi from the server when it is still null. Unless
 * immediate is set, it then waits 700 ms. It calls buildFilter before requestPois(immediate), so
 * the request always sees a freshly built filter.
 */
package com.travel.activity;

import com.cx.api.ApiDelegate;
import com.cx.api.ServerApi;

/**
 * 数据异步加载后台线程
 */
final class MapLoadTask implements Runnable {

    private MapActivity activity;

    private boolean immediate;

    MapLoadTask(MapActivity activity, boolean immediate) {
        this.activity = activity;
        this.immediate = immediate;
    }

    @Override
    public final void run() {
        ServerApi serverConnector = new ApiDelegate();
        if (activity.selectedPoi == null) {
            activity.selectedPoi = serverConnector.getPoiMark(activity.contentId);
        }

        // An interrupted sleep only prints the trace, and the load still goes on.
        if (!immediate) {
            try {
                Thread.sleep(700);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        activity.buildFilter();
        activity.requestPois(immediate);
    }
}
