/*
 * Data-ready callback that shows the bookmarked features, starting from the index that
 * getStartIndex returns for the activity.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class FeatureBookMarkRefreshCallback implements DataReadyCallback {

    final private FeatureBookMarkActivity activity;

    FeatureBookMarkRefreshCallback(FeatureBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        FeatureBookMarkActivity.showFeatures(activity, FeatureBookMarkActivity.getStartIndex(activity));
    }
}
