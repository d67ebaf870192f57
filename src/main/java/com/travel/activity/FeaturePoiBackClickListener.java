/*
 * Click handler that forwards every click to the map activity's dismissOfflineDialog, whichever
 * view was clicked.
 */
package com.travel.activity;

import android.view.View;

final class FeaturePoiBackClickListener implements View.OnClickListener {

    private FeaturePoiMapActivity activity;

    FeaturePoiBackClickListener(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissOfflineDialog();
    }

}
