/*
 * Thread that fetches POI tag suggestions for the current search text and sends them to the
 * activity's bridge handler, tagging each message with that text under the key keyword.
 */
package com.travel.activity;

import android.os.Message;

import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class GoalSearchThread extends Thread
{
    private GoalActivity activity;

    GoalSearchThread(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        String str = this.activity.searchInput.getText().toString();
        if (!HtmlTextUtils.isBlank(str))
        {
            com.cx.api.ServerApi localConnection = android.support.v4.a.a_2.getConnection(this.activity.offlineState, this.activity.contentId, this.activity);
            // Nothing is sent when the text is blank or when no connection is returned.
            if (!com.brimeto.util.AppUtils.isEmptyObject(localConnection))
            {
                List<String> localList = localConnection.getPoiTags(this.activity.contentId, str);
                Message localMessage = this.activity.bridge.obtainMessage();
                // The keyword lets a receiver compare the reply with the box's current text, so a
                // reply for "ca" that arrives after "cat" was typed can be dropped.
                localMessage.getData().putString("keyword", str);
                if (localList != null)
                    localMessage.obj = localList;
                this.activity.bridge.sendMessage(localMessage);
            }
        }
    }
}
