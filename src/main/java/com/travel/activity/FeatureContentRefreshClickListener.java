/*
 * Click handler whose only action is to call the activity's hideContent.
 */
package com.travel.activity;

import android.view.View;

final class FeatureContentRefreshClickListener implements View.OnClickListener {

    final private FeatureContentActivity activity;

    FeatureContentRefreshClickListener(FeatureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideContent();
    }
}
