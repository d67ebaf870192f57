/*
 * Click listener that hands every click, with its view, to FeatureActivity.hideSearchPanel and
 * keeps no state besides the activity.
 */
package com.travel.activity;

import android.view.View;

final class FeatureViewClickListener
    implements View.OnClickListener
{
    private FeatureActivity activity;

    FeatureViewClickListener(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.hideSearchPanel(view);
    }
}
