/*
 * Click handler that only calls the map activity's hidePromptDialog, whichever view was clicked.
 */
package com.travel.activity;

import android.view.View;

final class FeaturePoiZoomClickListener implements View.OnClickListener {

    private FeaturePoiMapActivity activity;

    FeaturePoiZoomClickListener(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hidePromptDialog();
    }

}
