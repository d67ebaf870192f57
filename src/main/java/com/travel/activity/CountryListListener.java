/*
 * On the event, sends message what 1 to the activity's loader handler, but only when sectionItems
 * is non-null and non-empty. Otherwise nothing is posted.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class CountryListListener implements SimpleListener {
    private CountryListActivity activity;

    CountryListListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        if ((activity.sectionItems != null) && (activity.sectionItems.size() > 0)) {
            Message message = new Message();
            message.what = 1;
            activity.loader.sendMessage(message);
        }
    }
}
