/*
 * On receiving a user, passes it with the activity to android.support.v4.b.a_2.a and hides
 * listContainer. It then runs a CountryVersionSyncTask once on a new thread rather than through a
 * Timer.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.online.shared.User;
import com.brimeto.util.UserCallback;

final class CountryVersionUserListener implements UserCallback {
    private CountryVersionHomePageActivity activity;

    CountryVersionUserListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUser(User user) {
        android.support.v4.b.a_2.a(activity, user);
        activity.listContainer.setVisibility(View.GONE);
        new Thread(new CountryVersionSyncTask(activity)).start();
    }
}
