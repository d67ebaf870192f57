/*
 * Worker thread that fetches tags for its query through ApiDelegate and posts them to the
 * activity's contentLoader handler.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ApiDelegate;

import java.util.List;

final class SuggestionFetchThread extends Thread {
    private CountryVersionHomePageActivity activity;
    private String query;

    SuggestionFetchThread(CountryVersionHomePageActivity activity, String query) {
        this.activity = activity;
        this.query = query;
    }

    @Override
    public final void run() {
        List<String> tags = new ApiDelegate().getPoiTags(3921L, this.query);
        Message message = this.activity.contentLoader.obtainMessage();
        // A null result still sends a message, with obj left unset, so the receiver must check
        // obj.
        if (tags != null) {
            message.obj = tags;
        }

        this.activity.contentLoader.sendMessage(message);
    }
}
