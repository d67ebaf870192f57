/*
 * Click handler that empties the search field, hides the search bar's delete icon and then asks
 * the activity to refresh its search history.
 */
package com.travel.activity;

import android.view.View;

final class ClearSearchListener implements View.OnClickListener {
    private CountryVersionHomePageActivity activity;

    ClearSearchListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.searchEdit.setText("");
        android.support.v4.a.a_2.hideDeleteIcon(this.activity.searchBar);
        this.activity.refreshSearchHistory();
    }
}
