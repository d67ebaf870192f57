package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

/**
 * 搜索结果处理器
 */
final class SearchResultHandler extends Handler {

    private SearchDataActivity activity;

    SearchResultHandler(SearchDataActivity activity) {
        this.activity = activity;
    }

    /**
     * Messages without obj, or for text that is no longer in the box, are dropped. The list is
     * also kept on the activity, because the text watcher clears that same list on the next edit.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (msg.obj != null && activity.searchInput.getText().toString().equals(msg.getData().getString("keyword"))) {
            //将结果交给适配器处理
            activity.suggestions = (List) msg.obj;
            activity.suggestAdapter.setNames(activity.suggestions);
            activity.suggestListView.setVisibility(View.VISIBLE);
            activity.suggestAdapter.notifyDataSetChanged();
            activity.suggestListView.setVisibility(View.VISIBLE);
        }
    }
}
