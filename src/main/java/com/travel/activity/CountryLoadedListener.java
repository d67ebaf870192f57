/*
 * Event callback that posts a message with what set to 1 to the activity's handler, only when the
 * activity already holds a non-null, non-empty cells list.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class CountryLoadedListener implements SimpleListener {
    private CountryActivity activity;

    CountryLoadedListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent() {
        if (this.activity.cells != null && this.activity.cells.size() > 0) {
            Message message = new Message();
            message.what = 1;
            this.activity.handler.sendMessage(message);
        }
    }
}
