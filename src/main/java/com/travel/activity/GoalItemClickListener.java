/*
 * Item-click handler that runs searchKeyword with the historyKeywords entry at the tapped
 * position; that list is replaced and cleared elsewhere, so rows and list must stay in step.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class GoalItemClickListener
    implements AdapterView.OnItemClickListener
{
    private GoalActivity activity;

    GoalItemClickListener(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        String str = (String)this.activity.historyKeywords.get(position);
        this.activity.searchKeyword(str, view);
    }
}
