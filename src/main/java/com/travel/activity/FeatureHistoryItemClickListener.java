package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class FeatureHistoryItemClickListener
    implements AdapterView.OnItemClickListener
{
    private FeatureActivity activity;

    FeatureHistoryItemClickListener(FeatureActivity paramFeatureActivity)
    {
        this.activity = paramFeatureActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // The position indexes searchHistory directly, so the adapter must show that same list in
        // the same order.
        String str = (String)this.activity.searchHistory.get(paramInt);
        this.activity.performSearch(str, paramView);
    }
}
