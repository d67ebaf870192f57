/*
 * Worker thread that fetches search suggestions for the text currently in the search box. It posts
 * them to the activity handler, tagged with that text under "keyword".
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ApiDelegate;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class FeatureSearchSuggestThread extends Thread {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchSuggestThread(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String prefix = activity.searchInput.getText().toString();
        if (!HtmlTextUtils.isBlank(prefix)) {
            ApiDelegate api = new ApiDelegate();
            List<String> suggestions = api.getSuggestions(prefix);
            Message msg = activity.handler.obtainMessage();
            // Blank text sends nothing. A null suggestion list still sends a message carrying the
            // keyword, with obj left null.
            msg.getData().putString("keyword", prefix);
            if (suggestions != null)
                msg.obj = suggestions;
            activity.handler.sendMessage(msg);
        }
    }

}
