/*
 * Runs once the feature content has loaded. It shows the share bar, shows the papers and updates
 * the favourite state, both from the index getStartIndex returns, and reveals the title bar's
 * right control only when the feature has poi links.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.DataReadyCallback;

final class FeatureContentLoadedCallback implements DataReadyCallback {

    final private FeatureContentActivity activity;

    FeatureContentLoadedCallback(FeatureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        activity.shareBar.setVisibility(View.VISIBLE);
        // getStartIndex is called separately for each step, so both steps use the same index only
        // if the activity's value does not change in between.
        FeatureContentActivity.showPapers(activity, FeatureContentActivity.getStartIndex(activity));
        FeatureContentActivity.updateFavoriteState(activity, FeatureContentActivity.getStartIndex(activity));

        // The map icon, hidden in onCreate, shows once the feature has POI links to map.
        if (!FeatureContentActivity.hasNoPoiLinks(activity, activity.feature)) {
            activity.titleBar.showRight();
        }
    }
}
