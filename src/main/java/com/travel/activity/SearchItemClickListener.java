/*
 * Forwards a tap on a search list row to SearchDataActivity.onItemClick with only the row
 * position. The row view and id are not passed on.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 搜索列表项点击事件
 */
final class SearchItemClickListener implements AdapterView.OnItemClickListener {

    private SearchDataActivity activity;

    SearchItemClickListener(SearchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        activity.onItemClick(position);
    }
}
