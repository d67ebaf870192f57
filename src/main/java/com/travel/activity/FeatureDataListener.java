/*
 * Callback that, once FeatureActivity holds a non-empty features list, reloads search history from
 * historyStore, gives it to historyAdapter and posts a message with what 1 to the loader handler.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;
import com.brimeto.util.AppUtils;

final class FeatureDataListener
    implements SimpleListener
{
    private FeatureActivity activity;

    FeatureDataListener(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onEvent()
    {
        if ((this.activity.features != null) && (this.activity.features.size() > 0))
        {
            // searchHistory must be non-null here, because clear runs on the old list before the
            // field is replaced.
            this.activity.searchHistory.clear();
            this.activity.searchHistory = AppUtils.getSearchHistoryItems(this.activity.historyStore);
            this.activity.historyAdapter.setNames(this.activity.searchHistory);
            Message localMessage = new Message();
            localMessage.what = 1;
            this.activity.loader.sendMessage(localMessage);
        }
    }
}
