package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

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
            this.activity.resultList.setVisibility(View.VISIBLE);
            this.activity.searchResults = ((List)paramMessage.obj);
            this.activity.featureAdapter.setNames(this.activity.searchResults);
            this.activity.featureAdapter.notifyDataSetChanged();
        }
    }
}
