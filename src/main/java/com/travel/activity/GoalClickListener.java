package com.travel.activity;

import android.view.View;

final class GoalClickListener
    implements View.OnClickListener
{
    private GoalActivity activity;

    GoalClickListener(GoalActivity paramGoalActivity)
    {
        this.activity = paramGoalActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Any tap on the attached view hides the search UI.
        this.activity.hideSearchUi(paramView);
    }
}
