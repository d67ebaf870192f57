/*
 * Item-click handler that runs searchKeyword with the entry of the keywords list at the tapped
 * position, so that list's order must match the adapter's rows.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class GoalNearbyItemClickListener
    implements AdapterView.OnItemClickListener
{
    private GoalActivity activity;

    GoalNearbyItemClickListener(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String str = (String)this.activity.keywords.get(position);
        this.activity.searchKeyword(str, view);
    }
}
