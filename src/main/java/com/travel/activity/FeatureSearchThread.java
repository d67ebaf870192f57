/*
 * Thread that reads the search text when it runs, not when it is created, and, unless that text is
 * blank, fetches suggestions through ApiDelegate and sends them in obj to the activity's handler.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ApiDelegate;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class FeatureSearchThread extends Thread
{
    private FeatureActivity activity;

    FeatureSearchThread(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        String str = this.activity.searchInput.getText().toString();
        if (!HtmlTextUtils.isBlank(str))
        {
            ApiDelegate localApiDelegate = new ApiDelegate();
            List<String> localList = localApiDelegate.getSuggestions(str);
            Message localMessage = this.activity.handler.obtainMessage();
            // A null result still sends a message, with obj left null, so the receiver has to
            // check obj.
            if (localList != null)
                localMessage.obj = localList;
            this.activity.handler.sendMessage(localMessage);
        }
    }
}
