/*
 * Reloads the bookmarked features when an event fires. It reads them by root poi when contentId is
 * non-zero, otherwise from getFeaturesExcludingOperate with Constants.viewMode, and also reloads
 * the type-0 destinations. Message 1 is posted only if at least one feature came back.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;
import com.brimeto.util.Constants;

/**
 * 取出最新的数据并显示出来
 */
final class FeatureBookMarkLoadCallback implements SimpleListener {

    final private FeatureBookMarkActivity activity;

    FeatureBookMarkLoadCallback(FeatureBookMarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {

        // The old list is cleared before the field is replaced with the store's result.
        activity.features.clear();
        if (activity.contentId != 0) {
            activity.features = activity.favoriteStore.getFeaturesByRootPoi(activity.contentId);
        } else {
            activity.features = activity.favoriteStore.getFeaturesExcludingOperate(Constants.viewMode);
        }

        activity.destinations = activity.poiStore.getDesktopsByType(0);

        // A null or empty result posts nothing, so the handler keeps whatever it is showing.
        if (activity.features != null && activity.features.size() > 0) {
            final Message msg = activity.messageHandler.obtainMessage();
            msg.what = 1;
            activity.messageHandler.sendMessage(msg);
        }
    }
}
