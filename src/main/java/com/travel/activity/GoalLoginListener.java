/*
 * Login callback that stores the user on GoalActivity, passes it with the activity to a_2.a, hides
 * imageBtn and starts a new thread running UserSyncTask with the user, the activity, its DAOs and
 * its sync manager.
 */
package com.travel.activity;

import android.view.View;
import com.cx.callback.UserSyncTask;
import com.brimeto.online.shared.User;
import com.brimeto.util.UserCallback;

final class GoalLoginListener
    implements UserCallback
{
    private GoalActivity activity;

    GoalLoginListener(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onUser(User user)
    {
        this.activity.user = user;
        android.support.v4.b.a_2.a(this.activity, this.activity.user);
        this.activity.imageBtn.setVisibility(View.GONE);
        new Thread(new UserSyncTask(this.activity.user, this.activity, this.activity.dao1, this.activity.dao4, this.activity.syncManager, this.activity.dao2, this.activity.dao3)).start();
    }
}
