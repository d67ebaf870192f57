/*
 * Callback for GoalActivity that runs prepareResult on a new message and, only when cellArray1
 * holds at least one cell, refreshes user through a_2.a and sends a message with what 1 to
 * pageLoader.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.callback.SimpleListener;

final class GoalDataListener
    implements SimpleListener
{
    private GoalActivity activity;

    GoalDataListener(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onEvent()
    {
        Message localMessage = new Message();
        GoalActivity.prepareResult(this.activity, localMessage);
        if ((this.activity.cellArray1 != null) && (this.activity.cellArray1.size() > 0))
        {
            this.activity.user = android.support.v4.b.a_2.a(this.activity);
            localMessage = this.activity.pageLoader.obtainMessage();
            localMessage.what = 1;
            this.activity.pageLoader.sendMessage(localMessage);
        }
    }
}
