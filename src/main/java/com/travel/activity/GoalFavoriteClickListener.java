package com.travel.activity;

import android.view.View;

final class GoalFavoriteClickListener
    implements View.OnClickListener
{
    private GoalActivity activity;

    GoalFavoriteClickListener(GoalActivity paramGoalActivity)
    {
        this.activity = paramGoalActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // With no record found for goalId and 0, the mark is added. Otherwise the call is made
        // with goalId alone.
        if (this.activity.localStore.findRecord(this.activity.goalId, 0) == null)
            com.flurry.android.a.a_2.a(this.activity.localStore, this.activity.cellStore, this.activity.goalId, this.activity.poiMark);
        else
            com.flurry.android.a.a_2.a(this.activity.localStore, this.activity.cellStore, this.activity.goalId);
        // The city page opens in both cases, using offlineMode.
        com.brimeto.util.AppUtils.openCityPage(this.activity.getApplicationContext(), this.activity, this.activity.goalId, this.activity.offlineMode);
    }
}
