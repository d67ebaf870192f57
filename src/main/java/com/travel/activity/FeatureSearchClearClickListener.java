/*
 * Clears the search box on click, then shows the search history through the activity's static
 * showHistory. It passes the search bar to a_2.hideDeleteIcon.
 */
package com.travel.activity;

import android.support.v4.a.a_2;
import android.view.View;

final class FeatureSearchClearClickListener implements View.OnClickListener {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchClearClickListener(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchInput.setText("");
        FeatureSearchRecodeActivity.showHistory(activity);
        a_2.hideDeleteIcon(activity.searchBar);
    }

}
