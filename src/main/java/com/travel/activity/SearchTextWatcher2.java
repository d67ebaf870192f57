/*
 * Reacts to edits of CountryHomePageActivity's search box. Only afterTextChanged does any work.
 */
package com.travel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher2 implements TextWatcher {
    private CountryHomePageActivity activity;

    SearchTextWatcher2(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence text, int startIndex, int before, int count) {
        // Do nothing
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int startIndex, int count, int after) {
        // Do nothing
    }

    @Override
    public final void afterTextChanged(Editable inputText) {
        // Hides the search icon and shows the toolbar on every change, including when the text
        // becomes empty.
        activity.searchIcon.setVisibility(View.GONE);
        activity.showToolbar();

        // Old suggestions are cleared before reloadData runs, so results for the previous text are
        // not left in the list.
        if (activity.resultWords.size() > 0) {
            activity.resultWords.clear();
            activity.resultAdapter.setNames(activity.resultWords);
            activity.resultAdapter.notifyDataSetChanged();
        }

        String inputText2 = activity.searchInput.getText().toString();
        android.support.v4.a.a_2.isShowDeleteVisible(inputText2, activity.searchBar);
        activity.reloadData();
    }
}
