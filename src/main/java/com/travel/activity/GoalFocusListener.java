/*
 * Shows the soft keyboard for a view when it gains focus and hides it, using the view's window
 * token, when it loses focus; the early return keeps the two branches exclusive.
 */
package com.travel.activity;

import android.view.View;

final class GoalFocusListener
    implements View.OnFocusChangeListener
{
    private GoalActivity activity;

    GoalFocusListener(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            this.activity.inputMethodManager.showSoftInput(view, 0);
            return;
        }
        this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
