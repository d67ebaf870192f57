package com.travel.activity;

import android.view.View;

final class FeatureViewClickListener
    implements View.OnClickListener
{
    private FeatureActivity activity;

    FeatureViewClickListener(FeatureActivity paramFeatureActivity)
    {
        this.activity = paramFeatureActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Any tap on the attached view closes the search panel.
        this.activity.hideSearchPanel(paramView);
    }
}
