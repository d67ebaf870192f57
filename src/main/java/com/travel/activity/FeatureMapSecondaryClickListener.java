/*
 * Click handler for the offline-map dialog's cancel control, which only dismisses that dialog.
 */
package com.travel.activity;

import android.view.View;

final class FeatureMapSecondaryClickListener implements View.OnClickListener {

    final private FeatureMapActivity activity;

    FeatureMapSecondaryClickListener(FeatureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The offline-map dialog's cancel icon closes the dialog.
        activity.dismissOfflineDialog();
    }
}
