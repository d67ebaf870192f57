/*
 * Looks up POI tag suggestions for the current search text off the UI thread and posts them to the
 * activity's handler. The query goes under keyword in the message data, so the receiver can drop
 * results for text that has since changed.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ApiDelegate;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

/**
 * 搜索后台数据加载线程
 */
final class SearchQueryThread extends Thread {

    private SearchDataActivity activity;

    SearchQueryThread(SearchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String query = activity.searchInput.getText().toString();
        // Blank text sends no message at all. A null result still sends one, with obj left unset.
        if (!HtmlTextUtils.isBlank(query)) {
            ApiDelegate connector = new ApiDelegate();
            List<String> items = connector.getPoiTags(activity.countryId, query);
            Message message = activity.handler.obtainMessage();
            message.getData().putString("keyword", query);
            if (items != null) {
                message.obj = items;
            }
            activity.handler.sendMessage(message);
        }
    }
}
