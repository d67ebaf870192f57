/*
 * Item-click handler that runs searchWithHistory on the word at the clicked position of
 * historyKeywords, the list SuggestionHandler replaces with fetched suggestions, together with the
 * clicked view.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class CountryVersionItemClickListener implements AdapterView.OnItemClickListener {
    private CountryVersionHomePageActivity activity;

    CountryVersionItemClickListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String word = (String) this.activity.historyKeywords.get(position);
        this.activity.searchWithHistory(word, view);
    }
}
