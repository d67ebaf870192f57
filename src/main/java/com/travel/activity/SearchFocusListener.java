/*
 * Focus handler that shows the soft keyboard for the search view when it gains focus, and hides it
 * by the view's window token when focus is lost.
 */
package com.travel.activity;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {
    private CountryVersionHomePageActivity activity;

    SearchFocusListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.inputMethodManager.showSoftInput(view, 0);
        } else {
            this.activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
