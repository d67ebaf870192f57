package com.travel.activity;

import android.view.View;

final class GoalFocusListener
    implements View.OnFocusChangeListener
{
    private GoalActivity activity;

    GoalFocusListener(GoalActivity paramGoalActivity)
    {
        this.activity = paramGoalActivity;
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean)
    {
        // Shows the keyboard when focus is gained and hides it from this view's window when focus
        // is lost.
        if (paramBoolean)
        {
            this.activity.inputMethodManager.showSoftInput(paramView, 0);
            return;
        }
        this.activity.inputMethodManager.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    }
}
