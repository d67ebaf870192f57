/*
 * Click handler that passes the clicked view to the search activity's hideSearchPanel.
 */
package com.travel.activity;

import android.view.View;

final class FeatureSearchClickListener implements View.OnClickListener {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchClickListener(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideSearchPanel(view);
    }

}
