/*
 * Receives the signed-in user for CountryHomePageActivity. It stores the user on the activity,
 * passes it to android.support.v4.b.a_2.a, hides the back button and starts a UserSyncTask on a
 * new thread.
 */
package com.travel.activity;

import android.view.View;

import com.cx.callback.UserSyncTask;
import com.brimeto.online.shared.User;
import com.brimeto.util.UserCallback;

final class CountryHomeUserListener implements UserCallback {
    private CountryHomePageActivity activity;

    CountryHomeUserListener(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUser(User user) {
        activity.user = user;
        android.support.v4.b.a_2.a(activity, user);
        activity.backButton.setVisibility(View.GONE);

        // The task is built from activity.user, which was assigned just above, plus the activity's
        // helpers and DAO. Running it on its own thread keeps the work off the caller's thread.
        UserSyncTask syncTask = new UserSyncTask(activity.user,
                                                 activity,
                                                 activity.shareHelper,
                                                 activity.mapHelper,
                                                 activity.navigator,
                                                 activity.favouriteDao,
                                                 activity.listHelper);

        new Thread(syncTask).start();
    }
}
