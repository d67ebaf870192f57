package com.travel.activity;

import android.view.View;
import com.brimeto.online.shared.User;
import com.brimeto.util.UserCallback;

final class AddCityUserListener implements UserCallback {
	private AddCityActivity activity;

	AddCityUserListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUser(User user) {
		android.support.v4.b.a_2.a(this.activity, this.activity.currentUser);
		// Once a user arrives the login view is removed and syncing starts on a
		// plain thread.
		this.activity.indicator.setVisibility(View.GONE);
		new Thread(new AddCityUserTimerTask(this.activity, (byte) 0)).start();
	}
}
