/*
 * Data-ready callback that forwards to the activity's static onCellsLoaded, passing the activity
 * and a value read from it through getPageIndex.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class CountryHomeRefreshListener implements DataReadyCallback {
    private CountryHomePageActivity activity;

    CountryHomeRefreshListener(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        // Passes getPageIndex's result straight into onCellsLoaded as its mode argument.
        CountryHomePageActivity.onCellsLoaded(this.activity, CountryHomePageActivity.getPageIndex(this.activity));
    }
}
