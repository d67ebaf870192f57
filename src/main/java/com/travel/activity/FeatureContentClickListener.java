/*
 * Click handler that branches on the activity's expanded flag: when it is true it calls
 * showContent, otherwise hideContent.
 */
package com.travel.activity;

import android.view.View;

final class FeatureContentClickListener implements View.OnClickListener {

    final private FeatureContentActivity activity;

    FeatureContentClickListener(FeatureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.expanded) {
            FeatureContentActivity.showContent(activity);
        } else {
            activity.hideContent();
        }
    }
}
