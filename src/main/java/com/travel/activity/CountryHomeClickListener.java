/*
 * On click, calls hideSearch with the clicked view and then sets the activity's loading flag to
 * true.
 */
package com.travel.activity;

import android.view.View;

final class CountryHomeClickListener implements View.OnClickListener {
    private CountryHomePageActivity activity;

    CountryHomeClickListener(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.hideSearch(view);
        activity.loading = true;
    }
}
