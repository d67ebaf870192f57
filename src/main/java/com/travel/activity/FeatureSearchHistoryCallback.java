/*
 * Refreshes the search history when notified, but only once a search has set featureAndPoi. It
 * reloads the history from searchHistoryStore, gives it to the history adapter and posts code 1 to
 * the loader handler.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;
import com.brimeto.util.AppUtils;

final class FeatureSearchHistoryCallback implements SimpleListener {

	private FeatureSearchRecodeActivity activity;

	FeatureSearchHistoryCallback(FeatureSearchRecodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onEvent() {
        if (activity.featureAndPoi != null) {
            activity.historyItems.clear();
            activity.historyItems = AppUtils.getSearchHistoryItems(activity.searchHistoryStore);
            activity.historyAdapter.setNames(activity.historyItems);

            Message msg = new Message();
            msg.what = 1;
            activity.loader.sendMessage(msg);
        }
    }

}
