/*
 * Syncs a logged-in user's favourite POIs and features through the activity's syncManager when the
 * task runs. The user is read fresh at run time, and nothing happens when its id is -1 or no
 * network is available. With the wifi-only setting on, syncing runs only when getNetworkType
 * returns 1.
 */
package com.travel.activity;

import com.brimeto.online.shared.User;
import com.brimeto.util.AppUtils;

import java.util.TimerTask;

final class AddCityUserTimerTask extends TimerTask {
	private User user;
	private AddCityActivity activity;

	private AddCityUserTimerTask(AddCityActivity activity) {
		this.activity = activity;
	}

	AddCityUserTimerTask(AddCityActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void run() {
		this.user = android.support.v4.b.a_2
				.a(this.activity.getApplicationContext());
		if ((this.user.id != -1L)
				&& (AppUtils.isNetworkAvailable(this.activity.getApplicationContext()))) {
			if (android.support.v4.a.a_2.getOnlyHaveWifi(this.activity.getApplicationContext())) {
				if (AppUtils.getNetworkType(this.activity.getApplicationContext()) == 1) {
					this.activity.syncManager.syncFavoritePois(this.activity.favoritePoiDao,
							this.user, this.activity.favouriteDao,
							this.activity.versionDao);
					this.activity.syncManager.syncFavoriteFeatures(this.activity.featureDao,
							this.user);
				}
			} else {
				// Without the wifi-only setting, the two syncs run in the reverse order, features
				// first.
				this.activity.syncManager.syncFavoriteFeatures(this.activity.featureDao,
						this.user);
				this.activity.syncManager.syncFavoritePois(this.activity.favoritePoiDao,
						this.user, this.activity.favouriteDao,
						this.activity.versionDao);
			}
		}
	}
}
