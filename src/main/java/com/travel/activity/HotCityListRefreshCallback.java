/*
 * On each event, posts code 1 to the loader handler only when poiList holds at least one entry; a
 * null or empty list posts nothing.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class HotCityListRefreshCallback implements SimpleListener {

    private HotCityListActivity activity;

    HotCityListRefreshCallback(HotCityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        if (activity.poiList != null) {
            if (activity.poiList.size() > 0) {
                Message msg = new Message();
                msg.what = 1;
                activity.loader.sendMessage(msg);
            }
        }
    }

}
