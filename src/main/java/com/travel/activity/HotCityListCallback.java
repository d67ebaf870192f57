/*
 * When data is ready, redraws the city list by passing the page index from getPageIndex to
 * showCities.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class HotCityListCallback implements DataReadyCallback {

    private HotCityListActivity activity;

    HotCityListCallback(HotCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        HotCityListActivity.showCities(activity, HotCityListActivity.getPageIndex(activity));
    }

}
