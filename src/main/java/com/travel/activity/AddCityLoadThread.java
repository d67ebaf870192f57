package com.travel.activity;

import android.os.Message;

import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;

import java.util.List;

/**
 * Loads the city screen in the background. It waits loadDelay ms, rebuilds the lists from storage,
 * then signals refreshHandler.
 */
final class AddCityLoadThread extends Thread {
	private AddCityActivity activity;

	AddCityLoadThread(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// An interrupt is only logged, and the load then goes ahead at once.
			Thread.sleep(this.activity.loadDelay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		this.activity.cityList.clear();
		this.activity.activeCityList.clear();
		this.activity.historyList.clear();

		// historyList is replaced rather than refilled, so the clear above only empties the old
		// instance.
		this.activity.historyList = AppUtils.readHistory(this.activity.historyStore);

		this.activity.historyAdapter.setItems(this.activity.historyList);

		List<CountryInfo> cities = this.activity.cityDb.queryAll();
		List<CountryInfo> activeCities = this.activity.activeCityDb.queryAll();
		AddCityActivity.access$3900(activity, activeCities);

		this.activity.user = android.support.v4.b.a_2.a(this.activity.getApplicationContext());
		this.activity.userPanel.setUser(this.activity.user);
		this.activity.cityList.addAll(cities);
		// Message 1 is posted only when at least one city was loaded. An empty table posts
		// nothing.
		if ((this.activity.cityList != null) && (this.activity.cityList.size() > 0)) {
			Message message = new Message();
			message.what = 1;
			this.activity.refreshHandler.sendMessage(message);
		}
	}
}
