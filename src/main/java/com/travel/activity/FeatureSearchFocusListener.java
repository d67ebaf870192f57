/*
 * Shows the soft keyboard for a view when it gains focus, and hides it from that view's window
 * when focus is lost, using the activity's InputMethodManager.
 */
package com.travel.activity;

import android.view.View;

final class FeatureSearchFocusListener implements View.OnFocusChangeListener {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchFocusListener(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus)
            activity.inputMethodManager.showSoftInput(view, 0);
        else
            activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
