package com.travel.activity;

import android.view.View;

final class FeatureClearClickListener
    implements View.OnClickListener
{
    private FeatureActivity activity;

    FeatureClearClickListener(FeatureActivity paramFeatureActivity)
    {
        this.activity = paramFeatureActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Setting the text also triggers any attached text watcher before the two activity calls
        // below.
        this.activity.searchInput.setText("");
        this.activity.showHistoryList();
        this.activity.hideClearButton();
    }
}
