package com.travel.activity;

import android.os.Handler;
import android.os.Message;

import java.util.List;

final class GoalSearchHandler extends Handler
{
    private GoalActivity activity;

    GoalSearchHandler(GoalActivity paramGoalActivity)
    {
        this.activity = paramGoalActivity;
    }

    @Override
    public final void handleMessage(Message paramMessage)
    {
        // Messages without a list are ignored.
        if (paramMessage.obj != null)
        {
            // The list replaces recentKeywords, which the item click listener indexes by position.
            this.activity.recentKeywords = ((List)paramMessage.obj);
            this.activity.historyList.setVisibility(0);
            // The list height is set from the item count before the adapter is refreshed.
            com.brimeto.util.AppUtils.adjustListHeight(BaseActivity.screenWidth, this.activity.recentKeywords.size(), this.activity.historyList);
            this.activity.historyAdapter.setItems(this.activity.recentKeywords);
            this.activity.historyAdapter.notifyDataSetChanged();
        }
    }
}
