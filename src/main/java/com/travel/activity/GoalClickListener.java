/*
 * Click listener that hands every click, with its view, to GoalActivity.hideSearchUi and does
 * nothing else.
 */
package com.travel.activity;

import android.view.View;

final class GoalClickListener
    implements View.OnClickListener
{
    private GoalActivity activity;

    GoalClickListener(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.hideSearchUi(view);
    }
}
