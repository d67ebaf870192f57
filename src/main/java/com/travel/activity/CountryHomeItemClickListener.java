/*
 * Item-click handler that turns a tapped result row into a search by submitting that row's word
 * together with the clicked view.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class CountryHomeItemClickListener implements AdapterView.OnItemClickListener {
    private CountryHomePageActivity activity;

    CountryHomeItemClickListener(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes resultWords directly, so that list must match the adapter's rows, and
        // the cast assumes String entries.
        String word = (String) this.activity.resultWords.get(position);
        this.activity.onSearchSubmit(word, view);
    }
}
