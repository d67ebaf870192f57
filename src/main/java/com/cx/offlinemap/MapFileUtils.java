/*
 * Static helpers for the offline map feature: lookups over lists of CountryInfo and DownloadInfo
 * by id, status or URL, file paths for zipped, unzipped and rendering resources, and scaling of
 * values by screen density. For updates, checkUpdates builds one CheckDataForUpdate per
 * downloadable country from its unzipped data. applyUpdates then reads the needUpdated and
 * mapNeedUpdated flags on those objects and writes status codes back onto the matching countries.
 * copyAssetDir unpacks bundled font and style assets into the external map directory that the font
 * and style path getters point at. An instance only wraps a list for addItem and findActive.
 */
package com.cx.offlinemap;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;

import com.cx.data.CityDataReader;
import com.zenvifen.base.net.download.DownloadInfo;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.TimedCount;
import com.brimeto.online.shared.CheckDataForUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class MapFileUtils {
	
	/**
	 * Searched by findActive and grown by addItem; the constructor replaces this default with the
	 * caller's list, so both methods work on that list.
	 */
	private LinkedList<CountryInfo> items = new LinkedList<CountryInfo>();
	
	public static Context appContext;
	
	/**
	 * Removes only the first entry whose id equals poiId and then stops, so later duplicates stay.
	 * Being static synchronized, it locks on the class, not on an instance.
	 */
	public static synchronized void removeById(LinkedList<CountryInfo> items, long poiId) {
		for (int i = 0; i < items.size(); i++) {
			if (poiId == items.get(i).id) {
				Log.e("tag", "poiId" + poiId);
				items.remove(i);
				break;
			}
		}
	}
	
	public MapFileUtils(LinkedList<CountryInfo> items) {
		this.items = items;
	}
	
	/**
	 * Returns true at the first entry with status 1, logging the name and status of each entry
	 * visited on the way; an empty list gives false.
	 */
	public static synchronized boolean containsActive(LinkedList<CountryInfo> items) {
		boolean f = false;
		for (CountryInfo b : items) {
			Log.e("tag", "desktop -- > " + b.poiNameChs);
			Log.e("tag", "desktop -- > " + b.status);
			if (b.status == 1) {
				f = true;
				break;
			}
		}
		return f;
	}
	
	public final synchronized void addItem(CountryInfo info) {
		items.add(info);
	}
	
	/**
	 * First entry with status 3, or null when none matches or the list is empty.
	 */
	public static CountryInfo findFirstState(List<CountryInfo> items) {
		CountryInfo info = null;
		Iterator<CountryInfo> iter = items.iterator();
		while (iter.hasNext()) {
			info = (CountryInfo) iter.next();
			if (info.status == 3) {
				return info;
			}
		}
		return null;
	}
	
	/**
	 * Linear search for the first entry with the given id, or null if there is none.
	 */
	public static CountryInfo findById(List<CountryInfo> items, long rootPoiId) {
		CountryInfo info = null;
		int len = items.size();
		for (int i = 0; i < len; i++) {
			info = (CountryInfo) items.get(i);
			if (info.id == rootPoiId) return info;
		}
		return null;
	}
	
	/**
	 * Same search as findById, walked with an iterator instead of an index.
	 */
	public static CountryInfo findItemById(List<CountryInfo> items, long rootPoiId) {
		CountryInfo info = null;
		Iterator<CountryInfo> iter = items.iterator();
		while (iter.hasNext()) {
			info = (CountryInfo) iter.next();
			if (info.id == rootPoiId) return info;
		}
		return null;
	}
	
	/**
	 * Searches this instance's list for the first entry with status 1, or null.
	 */
	public final CountryInfo findActive() {
		CountryInfo info = null;
		Iterator<CountryInfo> iter = items.iterator();
		while (iter.hasNext()) {
			info = (CountryInfo) iter.next();
			if (info.status == 1) return info;
		}
		return null;
	}
	
	/**
	 * Divides value by the density rounded up to whole steps of 288 when type is true, or of 72
	 * otherwise, and adds 288 in the second case. At 326 dpi with type true the divisor is 2
	 * (326/288 is 1, remainder 38), so 576 gives 288. With type false the divisor is 5 (326/72 is
	 * 4, remainder 38), so 500 gives 100 + 288 = 388. A density of 0 returns 0 rather than
	 * dividing by zero.
	 */
	public static int computeOffset(int value, int resolutionDpi, boolean type) {
		int temp = 0;
		if (resolutionDpi == 0) return 0;
		if (type) {
			int t1 = resolutionDpi / 288;
			temp = value / (resolutionDpi % 288 == 0 ? t1 : (t1 + 1));
		} else {
			int t2 = resolutionDpi / 72;
			temp = (value / (resolutionDpi % 72 == 0 ? t2 : (t2 + 1))) +  288;
		}
		return temp;
	}
	
	/**
	 * Scales value by 360 over the density and truncates the result: 360 at 326 dpi is 360 /
	 * 0.9056, about 397.5, and returns 397. A density of 0 returns 0.
	 */
	public static int computeScale(int value, int resolutionDpi) {
		if (resolutionDpi == 0) return 0;
		int temp = (int) (value / (resolutionDpi / 360.0));
		return temp;
	}
	
	/**
	 * Null entries are skipped; the first entry whose URL equals url is returned, otherwise null.
	 */
	public static DownloadInfo findByKey(String url, List<DownloadInfo> list) {
		Iterator<DownloadInfo> iter = list.iterator();
		DownloadInfo info = null;
		while (iter.hasNext()) {
			info = iter.next();
			if (info != null) {
				if (info.getUrl().equals(url)) return info;
			}
		}
		return null;
	}
	
	/**
	 * Built from Constants.labelTwo, the id and a name from AppUtils.toResourceName, ending in
	 * .zip; getPrefixedZipPath inserts Constants.mapPrefix before the id.
	 */
	public static String getZipPath(long rootId) {
		return Constants.labelTwo + rootId + AppUtils.toResourceName(com.flurry.android.a.a_2.b) + ".zip";
	}
	
	public static String getPrefixedZipPath(long rootId) {
		return Constants.labelTwo + Constants.mapPrefix + rootId + AppUtils.toResourceName(com.flurry.android.a.a_2.b) + ".zip";
	}
	
	private static boolean isDownloadable(CountryInfo info) {
		// && binds tighter than ?:, so a null country short-circuits to false, and only a status
		// accepted by AppUtils.isPremiumType gives true.
		return info != null && AppUtils.isPremiumType(info.status) ? true : false;
	}
	
	/**
	 * Data file that checkUpdate opens with CityDataReader.
	 */
	public static String getUnzipPath(long rootId) {
		return Constants.clientPrefix + rootId + AppUtils.toResourceName(com.flurry.android.a.a_2.b) + Constants.dbSuffix;
	}
	
	/**
	 * Render map file used by MapFrameworkFactory outside city mode.
	 */
	public static String getMapFilePath(long rootId) {
		return AppUtils.getUnzipDir(rootId) + "map.ctm1";
	}
	
	/**
	 * Root on external storage for the assets that copyAssetDir writes and that the font and style
	 * getters below point at.
	 */
	private static String getMapDir() {
		return Environment.getExternalStorageDirectory().getPath() + "/xiayizhan/map";
	}
	
	private static String getFontDir() {
		return getMapDir() + "/font";
	}
	
	private static String getStyleDir() {
		return getMapDir() + "/style";
	}
	
	public static String getOsmStylePath() {
		return getStyleDir() + "/osm-style.xml";
	}
	
	public static String getDejaVuSansPath() {
		return getFontDir() + "/DejaVuSans.ttf";
	}
	
	public static String getDejaVuSansBoldPath() {
		return getFontDir() + "/DejaVuSans-Bold.ttf";
	}
	
	public static String getDroidSansFallbackPath() {
		return getFontDir() + "/DroidSansFallback.ttf";
	}
	
	public static String getDroidSansThaiPath() {
		return getFontDir() + "/DroidSansThai.ttf";
	}
	
	public static String getCoastlinesPath() {
		return getStyleDir() + "/coastlines.ctm1";
	}
	
	/**
	 * Keeps list order and skips countries whose result AppUtils.isEmptyObject flags, including
	 * the null that checkUpdate returns for countries that are not downloadable.
	 */
	public static List<CheckDataForUpdate> checkUpdates(List<CountryInfo> countries, Context ctx) {
		List<CheckDataForUpdate> list = new ArrayList<CheckDataForUpdate>();
		int len = countries.size();
		for (int i = 0; i < len; i++) {
			CheckDataForUpdate update = checkUpdate(countries.get(i), ctx);
			if (AppUtils.isEmptyObject(update)) continue;
			list.add(update);
		}
		return list;
	}
	
	/**
	 * The data version and rootPoiId come from the TimedCount read out of the unzipped data, the
	 * app version from AppUtils.versionToCode, and the map version from the country's
	 * mapInfo.plist. That value must parse as an int, or Integer.parseInt throws
	 * NumberFormatException.
	 */
	public static CheckDataForUpdate checkUpdate(CountryInfo country, Context ctx) {
		if (!isDownloadable(country)) return null;
		CheckDataForUpdate update = new CheckDataForUpdate();
		CityDataReader reader = new CityDataReader(getUnzipPath(country.id), android.support.v4.a.a_2.createKey(), country.id);
		TimedCount timedCount = reader.getDataVersion();
		update.appVersion = AppUtils.versionToCode(com.flurry.android.a.a_2.b);
		update.dataVersion = timedCount.count;
		update.rootPoiId = timedCount.timestamp;
		update.mapVersion = Integer.parseInt(android.support.v4.a.a_2.domParse(ctx, country.id, "mapInfo.plist"));
		return update;
	}
	
	/**
	 * A null update list returns the input list itself. Otherwise a new list holds the same
	 * objects in order, and applyUpdate changes the status of downloadable ones in place.
	 */
	public static List<CountryInfo> applyUpdates(List<CheckDataForUpdate> updates, List<CountryInfo> countries) {
		if (updates == null) return countries;
		List<CountryInfo> list = new ArrayList<CountryInfo>();
		int len = countries.size();
		CountryInfo info = null;
		for (int i = 0; i < len; i++) {
			info = countries.get(i);
			if (isDownloadable(info)) {
				info = applyUpdate(info, updates);
			}
			list.add(info);
		}
		return list;
	}
	
	/**
	 * Uses the first update whose rootPoiId equals the country's id. With neither flag set, no
	 * match or an empty list, the status is left unchanged and the same object is returned.
	 */
	public static CountryInfo applyUpdate(CountryInfo info, List<CheckDataForUpdate> updates) {
		if (AppUtils.isEmptyObject(updates)) return info;
		int len = updates.size();
		CheckDataForUpdate update = null;
		for (int i = 0; i < len; i++) {
			update = updates.get(i);
			if (update.rootPoiId == info.id) {
				// 5: data needs update, 6: map needs update, 7: both need update
				if (update.needUpdated && !update.mapNeedUpdated) {
					info.status = 5;
				} else if (update.mapNeedUpdated && !update.needUpdated) {
					info.status = 6;
				} else if (update.needUpdated && update.mapNeedUpdated) {
					info.status = 7;
				}
				return info;
			}
		}
		return info;
	}
	
	/**
	 * Creates the target folder under the map root, then copies each name listed directly under
	 * the asset folder. A failure on one file is logged and the loop moves on to the next file.
	 */
	public static void copyAssetDir(Context ctx, String path) {
		File filedir = new File(getMapDir() + "/" + path);
		if (!filedir.exists()) {
			File parentDir = filedir.getParentFile();
			if (!parentDir.exists())
				parentDir.mkdir();
			filedir.mkdirs();
		}
		AssetManager assetManager = ctx.getResources().getAssets();
		String[] files = null;
		try {
			files = assetManager.list(path);
		} catch (Exception e) {
			Log.e("read asset ERROR ", e.toString());
			e.printStackTrace();
		}
		for (int i = 0; i < files.length; i++){
			try {
				InputStream in = assetManager.open(path + "/" + files[i]);
				OutputStream out = new FileOutputStream(getMapDir() + "/" + path + "/" + files[i]);
				copyStream(in, out);
				in.close();
				out.flush();
				out.close();
			} catch (Exception e) {
				Log.e("copy asset ERROR ", e.toString());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Copies through a 1024-byte buffer until read returns -1, writing only as many bytes as each
	 * read returned; closing the streams is left to the caller.
	 */
	private static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int read = 0 ;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
	}
}
