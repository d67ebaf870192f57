/*
 * Runs a search for the tapped row's text, taken from the activity's historyItems at the row
 * position, so that list must be the one the adapter shows.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class FeatureSearchResultItemClickListener implements AdapterView.OnItemClickListener {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchResultItemClickListener(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        String searchText = (String) activity.historyItems.get(position);
        activity.performSearch(searchText, view);
    }

}
