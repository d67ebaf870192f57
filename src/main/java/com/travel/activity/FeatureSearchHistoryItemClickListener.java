/*
 * Runs a search for the tapped row's text. The row position indexes the activity's suggestions
 * list, so that list must match what the adapter shows, or the lookup goes out of range.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class FeatureSearchHistoryItemClickListener implements AdapterView.OnItemClickListener {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchHistoryItemClickListener(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        String searchText = (String) activity.suggestions.get(position);
        activity.performSearch(searchText, view);
    }

}
