package com.flurry.android.a;

import android.content.Context;

import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.CountryInfo;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;

/**
 * Device and version strings sent to the server, the analytics session, and the records of a
 * city chosen for the home screen.
 */
public final class a_2 {
	/** Device id. */
	public static String a;
	/** Version of the data files. */
	public static String b;
	/** Version name of the app. */
	public static String c;

	public static com.localytics.android.f b(Context context) {
		return new com.localytics.android.f();
	}

	/** A city not yet on the home screen gets a card and a download record. */
	public static void a(DesktopDao desktopDao, DownloadDao downloadDao, long id, PoiMark poiMark) {
		CountryInfo city = new CountryInfo();
		city.id = (int) id;
		city.poiNameEng = poiMark.nameEng;
		city.poiNameChs = poiMark.nameChs;
		city.backgroundColor = poiMark.backgroundColor;
		city.image = poiMark.image;
		city.lat = (int) (poiMark.lat * 1E6);
		city.lon = (int) (poiMark.lon * 1E6);
		city.manuallyEdit = poiMark.manuallyEdit;
		desktopDao.insertDesktop(city);
		a(desktopDao, downloadDao, id);
	}

	/** A city on the home screen gets a download record where it has none. */
	public static void a(DesktopDao desktopDao, DownloadDao downloadDao, long id) {
		CountryInfo city = desktopDao.getDesktop(id, 0);
		if (city != null && downloadDao.getDownload(id) == null) {
			downloadDao.insertDownload(city);
		}
	}

	/** Writes the city's state (5 to 7: an update is ready) on its card and its download record. */
	public static void a(DesktopDao desktopDao, DownloadDao downloadDao, int status, long id) {
		desktopDao.updateDownloaded(id, status, 0);
		downloadDao.setDownloaded(id, status);
	}
}
