/*
 * On click, passes the clicked view to hideSearchPanel of CountryVersionHomePageActivity and does
 * nothing else.
 */
package com.travel.activity;

import android.view.View;

final class CountryVersionButtonListener implements View.OnClickListener {
    private CountryVersionHomePageActivity activity;

    CountryVersionButtonListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        activity.hideSearchPanel(view);
    }
}
