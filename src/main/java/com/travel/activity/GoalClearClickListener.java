/*
 * Clear-button handler for GoalActivity that empties the search text, passes the search bar to
 * a_2.hideDeleteIcon, then calls the static refreshHistory for the activity.
 */
package com.travel.activity;

import android.view.View;

final class GoalClearClickListener
    implements View.OnClickListener
{
    private GoalActivity activity;

    GoalClearClickListener(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.searchInput.setText("");
        android.support.v4.a.a_2.hideDeleteIcon(this.activity.searchBar);
        GoalActivity.refreshHistory(this.activity);
    }
}
