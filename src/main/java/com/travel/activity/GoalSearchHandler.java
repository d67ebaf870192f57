package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class GoalSearchHandler extends Handler
{
    private GoalActivity activity;

    GoalSearchHandler(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Messages without a list, or for text that is no longer in the box, are ignored.
        if (message.obj != null && this.activity.searchInput.getText().toString().equals(message.getData().getString("keyword")))
        {
            // The list replaces historyKeywords, which the item click listener indexes by position.
            this.activity.historyKeywords = ((List)message.obj);
            this.activity.resultList.setVisibility(View.VISIBLE);
            // The list height is set from the item count before the adapter is refreshed.
            com.brimeto.util.AppUtils.adjustListHeight(BaseActivity.screenWidth, this.activity.historyKeywords.size(), this.activity.resultList);
            this.activity.resultAdapter.setNames(this.activity.historyKeywords);
            this.activity.resultAdapter.notifyDataSetChanged();
        }
    }
}
