/*
 * Reacts to each edit of the search box: it hides the history list, shows the overlay, empties any
 * current suggestions, updates the delete icon for the new text and starts a new background
 * lookup. Only afterTextChanged does any work.
 */
package com.travel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * 搜索文本变化事件
 */
final class SearchTextWatcher4 implements TextWatcher {

    private SearchDataActivity activity;

    SearchTextWatcher4(SearchDataActivity activity) {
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
        activity.showOverlay();
        // Suggestions are cleared in place and the adapter refreshed. This way no results for the
        // previous text stay visible while the new lookup runs.
        if (activity.suggestions.size() > 0) {
            activity.suggestions.clear();
            activity.suggestAdapter.setNames(activity.suggestions);
            activity.suggestAdapter.notifyDataSetChanged();
        }


        //搜索框是否显示删除按钮
        String query = activity.searchInput.getText().toString();
        ImageView clearButton = activity.clearButton;
        android.support.v4.a.a_2.isShowDeleteVisible(query, activity.searchBar);

        activity.runBackgroundTask();
    }
}
