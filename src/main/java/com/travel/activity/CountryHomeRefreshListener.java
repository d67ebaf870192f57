package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class CountryHomeRefreshListener implements DataReadyCallback {
    private CountryHomePageActivity activity;

    CountryHomeRefreshListener(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        // Passes access$500's result straight into access$700 as its mode argument.
        CountryHomePageActivity.onCellsLoaded(this.activity, CountryHomePageActivity.getPageIndex(this.activity));
    }
}
