/*
 * Text watcher whose work happens after each edit of the search field. It hides the download list
 * and shows the search panel. It then clears any suggestions on show, sets the delete icon from
 * the new text and calls searchKeyword.
 */
package com.travel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class SearchTextWatcher implements TextWatcher {
    private CountryVersionHomePageActivity activity;

    SearchTextWatcher(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.activity.downloadListView.setVisibility(View.GONE);
        this.activity.showSearchPanel();

        // Old suggestions are cleared before the new search starts, so words for the previous text
        // never stay on screen while a new fetch runs.
        if (this.activity.historyKeywords.size() > 0) {
            this.activity.historyKeywords.clear();
            this.activity.historyAdapter.setNames(this.activity.historyKeywords);
            this.activity.historyAdapter.notifyDataSetChanged();
        }

        // The text is read back from searchEdit rather than from the editable argument.
        String text = this.activity.searchEdit.getText().toString();
        ImageView logo = this.activity.logoView;
        android.support.v4.a.a_2.isShowDeleteVisible(text, this.activity.searchBar);
        this.activity.searchKeyword();
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
