/*
 * Click handler for the feature map's prompt dialog, used to hide that dialog.
 */
package com.travel.activity;

import android.view.View;

final class FeatureMapPrimaryClickListener implements View.OnClickListener {

    final private FeatureMapActivity activity;

    FeatureMapPrimaryClickListener(FeatureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The prompt dialog's confirm icon closes the dialog.
        activity.hidePromptDialog();
    }
}
