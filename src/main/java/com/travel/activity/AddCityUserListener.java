package com.travel.activity;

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
		// 8 is View.GONE. Once a user arrives the login view is removed and syncing starts on a
		// plain thread.
		this.activity.indicator.setVisibility(8);
		new Thread(new AddCityUserTimerTask(this.activity, (byte) 0)).start();
	}
}
