/*
 * Empties the search box, then calls runBackgroundTask and hides the delete icon on the search
 * bar. Setting the text also notifies any TextWatcher attached to searchInput before the
 * background task starts.
 */
package com.travel.activity;

import android.view.View;

/**
 * 搜索清除按钮事件
 */
final class SearchClearClickListener implements View.OnClickListener {

    private SearchDataActivity activity;

    SearchClearClickListener(SearchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchInput.setText("");
        activity.runBackgroundTask();
        android.support.v4.a.a_2.hideDeleteIcon(activity.searchBar);
    }
}
