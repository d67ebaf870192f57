/*
 * Implements i. Its a() method sets the activity's listContainer to GONE and does nothing else.
 */
package com.travel.activity;

import android.view.View;

import com.slidingmenu.lib.i;

final class CountryVersionMenuListener implements i {
    private CountryVersionHomePageActivity activity;

    CountryVersionMenuListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.listContainer.setVisibility(View.GONE);
    }
}
