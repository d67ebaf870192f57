/*
 * Shows the soft keyboard for the view when it gains focus. When focus is lost, it hides the
 * keyboard using the view's window token.
 */
package com.travel.activity;

import android.os.IBinder;
import android.view.View;

final class SearchFocusListener2 implements View.OnFocusChangeListener {
    private CountryHomePageActivity activity;

    SearchFocusListener2(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        if (isFocused) {
            activity.inputManager.showSoftInput(view, 0);
        } else {
            IBinder windowToken = view.getWindowToken();
            activity.inputManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
