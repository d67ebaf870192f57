/*
 * Refreshes the desktop city list on a background thread and reports back through contentLoader.
 * When the network allows, it fetches desktop info from the server; otherwise it calls
 * reloadDesktopInfo. It copies the info's server addresses into Constants. When data use is
 * allowed, it checks stored cities for updates and applies the status changes. The resulting
 * downloads and desktops are appended to the activity, and the message's what is 1 when
 * desktopInfo is present, otherwise -1.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offlinemap.MapFileUtils;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.online.shared.CheckDataForUpdate;
import com.brimeto.util.CountryInfo;

import java.util.List;

final class AddCityRefreshRunnable implements Runnable {
	private AddCityActivity activity;

	AddCityRefreshRunnable(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Message message = this.activity.contentLoader.obtainMessage();
		ServerApi connection = android.support.v4.a.a_2.connection(false, 0L);
		if (AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
			// With the wifi-only setting on, the server is used only when getNetworkType returns
			// 1; any other type falls back to reloadDesktopInfo.
			if (android.support.v4.a.a_2.getOnlyHaveWifi(this.activity.getApplicationContext())) {
				if (AppUtils.getNetworkType(this.activity.getApplicationContext()) == 1)
					AddCityActivity.loadDesktopInfo(this.activity, message, connection);
				else
					AddCityActivity.reloadDesktopInfo(this.activity);
			} else {
				AddCityActivity.loadDesktopInfo(this.activity, message, connection);
			}
		} else {
			AddCityActivity.reloadDesktopInfo(this.activity);
		}

		// When desktopInfo is null, the Constants values keep whatever they held before.
		if (this.activity.desktopInfo != null) {
			Constants.imageHost = this.activity.desktopInfo.downloadContentImageServer;
			Constants.labelOne = this.activity.desktopInfo.onlineRetinaMapImageServer;
			Constants.labelTwo = this.activity.desktopInfo.downloadContentDataServer;
			Constants.labelThree = this.activity.desktopInfo.downloadRetinaMapImageServer;

			if (!AppUtils.isEmptyObject(this.activity.desktopInfo.topPopularPoiMark)) {
				this.activity.desktopDao.updateDesktop(AppUtils
						.toMarkerItem(this.activity.desktopInfo.topPopularPoiMark), 1);
			}
		}

		List<CountryInfo> refreshList = this.activity.desktopDao
				.getAllDesktops();

		if (AppUtils.isDataAllowed(this.activity.getApplicationContext())) {
			List<CheckDataForUpdate> queryList = MapFileUtils
					.checkUpdates(refreshList, this.activity);
			List<CheckDataForUpdate> updateList = connection
					.checkDataForUpdate(queryList);
			List<CountryInfo> updatedCities = MapFileUtils
					.applyUpdates(updateList, refreshList);
			// Only statuses 5, 6 and 7 lead to a call, each passing its own status; other statuses
			// are skipped.
			for (CountryInfo item : updatedCities) {
				if (item.status == 5)
					com.flurry.android.a.a_2.a(this.activity.desktopDao,
							this.activity.downloadDao, 5,
							item.id);
				else if (item.status == 6)
					com.flurry.android.a.a_2.a(this.activity.desktopDao,
							this.activity.downloadDao, 6,
							item.id);
				else if (item.status == 7)
					com.flurry.android.a.a_2.a(this.activity.desktopDao,
							this.activity.downloadDao, 7,
							item.id);
			}
			// Desktops are read again so refreshList reflects the status changes just written.
			refreshList = this.activity.desktopDao.getAllDesktops();
		}

		List<CountryInfo> activeList = this.activity.downloadDao.getAllDownloads();
		AddCityActivity.addDownloads(this.activity, activeList);
		this.activity.cities.addAll(refreshList);
		if (this.activity.desktopInfo != null)
			message.what = 1;
		else
			message.what = -1;
		this.activity.contentLoader.sendMessage(message);
	}
}
