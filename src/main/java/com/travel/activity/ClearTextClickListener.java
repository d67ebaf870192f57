/*
 * Clears the search box, passes the search bar to a_2.hideDeleteIcon, then calls showHistory on
 * CountryHomePageActivity.
 */
package com.travel.activity;

import android.view.View;

final class ClearTextClickListener implements View.OnClickListener {
    private CountryHomePageActivity activity;

    ClearTextClickListener(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchInput.setText("");
        android.support.v4.a.a_2.hideDeleteIcon(activity.searchBar);
        activity.showHistory();
    }
}
