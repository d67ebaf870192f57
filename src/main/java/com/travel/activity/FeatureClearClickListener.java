/*
 * Clear-button handler for FeatureActivity that empties the search box, then shows the history
 * list and hides the clear button, in that order.
 */
package com.travel.activity;

import android.view.View;

final class FeatureClearClickListener
    implements View.OnClickListener
{
    private FeatureActivity activity;

    FeatureClearClickListener(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.searchInput.setText("");
        this.activity.showHistoryList();
        this.activity.hideClearButton();
    }
}
