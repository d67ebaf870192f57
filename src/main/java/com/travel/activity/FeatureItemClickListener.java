/*
 * Item click handler that takes the search result at the clicked position and passes it to
 * performSearch together with the clicked view.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class FeatureItemClickListener implements AdapterView.OnItemClickListener {
    private FeatureActivity activity;

    FeatureItemClickListener(FeatureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes searchResults directly, so the list must match the adapter's item
        // order.
        String orgKeyword = activity.searchResults.get(position);
        activity.performSearch(orgKeyword, view);
    }
}
