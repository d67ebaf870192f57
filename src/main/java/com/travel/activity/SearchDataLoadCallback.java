/*
 * Runs once the initial search data is present. It reloads historyList from searchHistoryDb, hands
 * the new list to historyAdapter and sends what 1 to the activity's loader. When poiItems is null
 * or empty it does nothing.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;
import com.brimeto.util.AppUtils;

/**
 * 搜索表初始化数据下载回调
 */
final class SearchDataLoadCallback implements SimpleListener {

    private SearchDataActivity activity;

    SearchDataLoadCallback(SearchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        if (activity.poiItems != null && activity.poiItems.size() > 0) {
            activity.historyList.clear();
            activity.historyList = AppUtils.getSearchHistoryItems(activity.searchHistoryDb);
            activity.historyAdapter.setNames(activity.historyList);
            Message msg = new Message();
            msg.what = 1;
            activity.loader.sendMessage(msg);
        }
    }
}
