package com.travel.activity;

import com.cx.callback.UserSyncTask;
import com.brimeto.online.shared.User;
import com.brimeto.util.UserCallback;

final class GoalLoginListener
    implements UserCallback
{
    private GoalActivity activity;

    GoalLoginListener(GoalActivity paramGoalActivity)
    {
        this.activity = paramGoalActivity;
    }

    @Override
    public final void onUser(User paramUser)
    {
        // The user is stored and passed on before the map image is hidden.
        this.activity.currentUser = paramUser;
        android.support.v4.b.a_2.a(this.activity, this.activity.currentUser);
        this.activity.mapImage.setVisibility(8);
        // Sync runs on a new plain thread, and nothing here joins or cancels it.
        new Thread(new UserSyncTask(this.activity.currentUser, this.activity, this.activity.sideMenuHelper, this.activity.sideCellLoader, this.activity.navigator, this.activity.userCellLoader, this.activity.menuCellLoader)).start();
    }
}
