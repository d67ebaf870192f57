/*
 * On click, calls e() on the activity's slidingMenu and then hideSearchPanel with the clicked
 * view, in that order.
 */
package com.travel.activity;

import android.view.View;

final class CountryVersionClickListener implements View.OnClickListener {
    private CountryVersionHomePageActivity activity;

    CountryVersionClickListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.slidingMenu.e();
        activity.hideSearchPanel(view);
    }
}
