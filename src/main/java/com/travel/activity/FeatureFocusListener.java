package com.travel.activity;

import android.view.View;

final class FeatureFocusListener
    implements View.OnFocusChangeListener
{
    private FeatureActivity activity;

    FeatureFocusListener(FeatureActivity paramFeatureActivity)
    {
        this.activity = paramFeatureActivity;
    }

    @Override
    public final void onFocusChange(View paramView, boolean paramBoolean)
    {
        // Shows the keyboard when focus is gained and hides it from this view's window when focus
        // is lost.
        if (paramBoolean)
        {
            this.activity.inputManager.showSoftInput(paramView, 0);
            return;
        }
        this.activity.inputManager.hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    }
}
