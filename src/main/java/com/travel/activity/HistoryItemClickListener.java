/*
 * Item-click handler that runs searchWithHistory on the word at the clicked position of the
 * activity's searchHistoryItems list, passing the clicked view along.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    private CountryVersionHomePageActivity activity;

    HistoryItemClickListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String word = (String) this.activity.searchHistoryItems.get(position);
        this.activity.searchWithHistory(word, view);
    }
}
