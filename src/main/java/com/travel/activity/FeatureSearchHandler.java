/*
 * Handler for suggestion messages: a message carrying a list in obj makes the result list visible,
 * becomes searchResults and refreshes featureAdapter, while a message with null obj changes
 * nothing.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class FeatureSearchHandler extends Handler
{
    private FeatureActivity activity;

    FeatureSearchHandler(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if (message.obj != null)
        {
            this.activity.resultList.setVisibility(View.VISIBLE);
            this.activity.searchResults = ((List)message.obj);
            this.activity.featureAdapter.setNames(this.activity.searchResults);
            this.activity.featureAdapter.notifyDataSetChanged();
        }
    }
}
