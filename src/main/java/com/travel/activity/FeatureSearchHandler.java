package com.travel.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class FeatureSearchHandler extends Handler
{
    private FeatureActivity activity;

    FeatureSearchHandler(FeatureActivity paramFeatureActivity)
    {
        this.activity = paramFeatureActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        // Messages without a list are ignored, and the earlier results stay shown.
        if (paramMessage.obj != null)
        {
            // 0 is View.VISIBLE.
            this.activity.resultList.setVisibility(0);
            this.activity.searchResults = ((List)paramMessage.obj);
            this.activity.featureAdapter.setNames(this.activity.searchResults);
            this.activity.featureAdapter.notifyDataSetChanged();
        }
    }
}
