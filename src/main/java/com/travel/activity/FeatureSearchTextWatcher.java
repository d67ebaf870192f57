/*
 * Reacts to each applied edit of the search box. It hides the history list, shows the page bar,
 * empties any shown suggestions, updates the delete icon for the new text and starts a background
 * load.
 */
package com.travel.activity;

import android.support.v4.a.a_2;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

final class FeatureSearchTextWatcher implements TextWatcher {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchTextWatcher(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.historyListView.setVisibility(View.GONE);
        activity.showPageBar();

        // The suggestion list is cleared in place and rebound, so rows for the old text vanish
        // before new ones arrive; an already empty list is left alone.
        if (activity.suggestions.size() > 0) {
            activity.suggestions.clear();
            activity.suggestionAdapter.setNames(activity.suggestions);
            activity.suggestionAdapter.notifyDataSetChanged();
        }

        String text = activity.searchInput.getText().toString();
        ImageView clearIcon = activity.clearButton;
        a_2.isShowDeleteVisible(text, activity.searchBar);
        activity.startBackgroundLoad();
    }

}
