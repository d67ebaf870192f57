/*
 * Fetches POI tag suggestions for the search box text on a background thread and posts them to the
 * activity's handler.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ApiDelegate;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class CitySearchThread extends Thread {
    private CountryHomePageActivity activity;

    CitySearchThread(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String inputText = activity.searchInput.getText().toString();

        // Blank input sends no message. Otherwise the keyword goes into the message data, so the
        // receiver can drop replies for text the user has since changed.
        if (!HtmlTextUtils.isBlank(inputText)) {
            ApiDelegate delegate = new ApiDelegate();
            List<String> tags = delegate.getPoiTags(activity.countryItem.id, inputText);
            Message message = activity.handler.obtainMessage();
            message.getData().putString("keyword", inputText);
            // A null result still sends the message, with obj left null.
            if (tags != null) {
                message.obj = tags;
            }
            activity.handler.sendMessage(message);
        }
    }
}
