package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

/**
 * Callback method used for redrawing page after loading data in background.
 */
final class FeatureSearchRecodeCallback implements DataReadyCallback {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchRecodeCallback(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        // Rebinds the list to adapterItems each time data is reported ready.
        FeatureSearchRecodeActivity.showResults(activity, FeatureSearchRecodeActivity.getLoadedCount(activity));
    }

}
