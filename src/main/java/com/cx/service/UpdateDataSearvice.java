/*
 * When started, runs a background thread that, if data use is allowed, asks the server about the
 * home-screen cities. It merges the answer back into those cities, then writes the new status onto
 * both the desktop and the download record of each city whose status is 5 to 7. A start while the
 * thread is still alive adds no second thread.
 */
package com.cx.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;
import com.cx.offlinemap.MapFileUtils;

import java.util.List;

/**
 * Runs while the app is in view: asks the server whether the downloaded cities have newer data
 * or maps, and marks those cities (levels 5, 6 and 7) for update.
 */
public class UpdateDataSearvice extends Service {
	private Thread check;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (check == null || !check.isAlive()) {
			check = new Thread() {
				@Override
				public void run() {
					checkForUpdates();
				}
			};
			check.start();
		}
		// If the process is killed, the system does not restart the service to redo the check.
		return START_NOT_STICKY;
	}

	private void checkForUpdates() {
		if (!AppUtils.isDataAllowed(this)) {
			return;
		}
		DesktopDao desktopDao = new DesktopDao(this);
		DownloadDao downloadDao = new DownloadDao(this);
		List<CountryInfo> desktops = desktopDao.getAllDesktops();
		List<CountryInfo> checked = MapFileUtils.applyUpdates(android.support.v4.a.a_2.connection(false, 0L)
				.checkDataForUpdate(MapFileUtils.checkUpdates(desktops, this)), desktops);
		for (CountryInfo info : checked) {
			// Cities with any other status keep their records as they are.
			if (info.status >= 5 && info.status <= 7) {
				com.flurry.android.a.a_2.a(desktopDao, downloadDao, info.status, info.id);
			}
		}
	}
}
