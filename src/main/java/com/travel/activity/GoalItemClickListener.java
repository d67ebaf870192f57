package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class GoalItemClickListener
    implements AdapterView.OnItemClickListener
{
    private GoalActivity activity;

    GoalItemClickListener(GoalActivity paramGoalActivity)
    {
        this.activity = paramGoalActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // The position indexes recentKeywords directly, so the adapter must show that same list.
        String str = (String)this.activity.historyKeywords.get(paramInt);
        this.activity.searchKeyword(str, paramView);
    }
}
