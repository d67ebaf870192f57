/*
 * Loads the screen's data on a background thread after waiting activity.loadDelay milliseconds. It
 * empties the activity's city, download and name lists, then refills the search history names and
 * the suggestion adapter. It adds active downloads and desktop cities and loads the current user.
 * A message with what set to 1 goes to contentLoader only when at least one city was loaded.
 */
package com.travel.activity;

import android.os.Message;

import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;

import java.util.List;

final class AddCityLoadThread extends Thread {
	private AddCityActivity activity;

	AddCityLoadThread(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(this.activity.loadDelay);
		} catch (InterruptedException e) {
			// An interrupted sleep is logged, and loading goes on early.
			e.printStackTrace();
		}

		this.activity.cities.clear();
		this.activity.activeDownloads.clear();
		this.activity.cityNames.clear();

		this.activity.cityNames = AppUtils.getSearchHistoryItems(this.activity.searchHistoryDao);

		this.activity.suggestAdapter.setNames(this.activity.cityNames);

		List<CountryInfo> cities = this.activity.desktopDao.getAllDesktops();
		List<CountryInfo> activeCities = this.activity.downloadDao.getAllDownloads();
		AddCityActivity.addDownloads(activity, activeCities);

		this.activity.currentUser = android.support.v4.b.a_2.a(this.activity.getApplicationContext());
		this.activity.mainFragment.setUser(this.activity.currentUser);
		this.activity.cities.addAll(cities);
		if ((this.activity.cities != null) && (this.activity.cities.size() > 0)) {
			Message message = new Message();
			message.what = 1;
			this.activity.contentLoader.sendMessage(message);
		}
	}
}
