/*
 * Click handler whose only action is to close the activity's filter panel.
 */
package com.travel.activity;

import android.view.View;

final class FeaturePoiMapClickListener implements View.OnClickListener {

    final private FeaturePoiMapActivity activity;

    FeaturePoiMapClickListener(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.closeFilterPanel();
    }
}
