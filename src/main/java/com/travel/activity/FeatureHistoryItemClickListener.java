/*
 * Item-click handler that looks up the tapped row's text in searchHistory by position and runs
 * performSearch with it, so the adapter rows must stay in step with searchHistory.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class FeatureHistoryItemClickListener
    implements AdapterView.OnItemClickListener
{
    private FeatureActivity activity;

    FeatureHistoryItemClickListener(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String str = (String)this.activity.searchHistory.get(position);
        this.activity.performSearch(str, view);
    }
}
