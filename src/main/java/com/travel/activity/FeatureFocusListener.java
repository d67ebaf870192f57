/*
 * Shows the soft keyboard for a view when it gains focus and hides it, using the view's window
 * token, when it loses focus; the early return keeps the two branches exclusive.
 */
package com.travel.activity;

import android.view.View;

final class FeatureFocusListener
    implements View.OnFocusChangeListener
{
    private FeatureActivity activity;

    FeatureFocusListener(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            this.activity.inputManager.showSoftInput(view, 0);
            return;
        }
        this.activity.inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
