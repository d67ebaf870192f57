/*
 * Submits a search for the tapped history entry. The row position indexes historyWords directly,
 * so the adapter's rows must stay in the same order as that list.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class CountryItemClickListener implements AdapterView.OnItemClickListener {
    private CountryHomePageActivity activity;

    CountryItemClickListener(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view,
                                  int position, long id) {
        String word = (String) activity.historyWords.get(position);
        activity.onSearchSubmit(word, view);
    }
}
