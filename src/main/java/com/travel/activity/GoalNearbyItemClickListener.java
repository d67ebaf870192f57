package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class GoalNearbyItemClickListener
    implements AdapterView.OnItemClickListener
{
    private GoalActivity activity;

    GoalNearbyItemClickListener(GoalActivity paramGoalActivity)
    {
        this.activity = paramGoalActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        // Reads searchKeywords, not recentKeywords, so this belongs on the list whose adapter
        // shows searchKeywords.
        String str = (String)this.activity.keywords.get(paramInt);
        this.activity.searchKeyword(str, paramView);
    }
}
