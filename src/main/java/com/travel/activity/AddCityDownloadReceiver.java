/*
 * Receives download and unzip broadcasts and mirrors them into the activity's state. Download
 * progress and unzip progress both go to handleProgress and differ only in its boolean flag. A
 * begin broadcast records the current city id and its url. Later unzip-finish and exception
 * broadcasts act only when their update_url equals that stored url, so broadcasts for other
 * downloads are ignored. Results are reported through changeDownloadState with state 4 or 2.
 * Stop-thread and begin-unzip broadcasts reach the receiver but change nothing.
 */
package com.travel.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cx.offlinemap.MapFileUtils;
import com.zenvifen.base.net.download.DownloadDatabase;
import com.zenvifen.base.net.download.DownloadInfo;
import com.brimeto.util.CountryInfo;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class AddCityDownloadReceiver extends BroadcastReceiver {
	private AddCityActivity activity;

	private AddCityDownloadReceiver(AddCityActivity activity) {
		this.activity = activity;
	}

	AddCityDownloadReceiver(AddCityActivity activity, byte b) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// true marks download progress; the unzip progress branch below passes false.
		if ("com.jq.progress".equals(intent.getAction())) {
			AddCityActivity.handleProgress(this.activity, intent, true);
		} else if ("com.jq.download.begin".equals(intent.getAction())) {
			DownloadDatabase downloadDatabase = this.activity.downloadDatabase;
			// Reads every stored download record so the one matching this url can be found by key.
			List<DownloadInfo> downloads = DownloadDatabase.queryAll();
			// When the download DAO returns null for this key, the begin broadcast records
			// nothing.
			CountryInfo downloadingCity = this.activity.downloadDao.getDownloadedItem(1L);
			String url = intent.getStringExtra("update_url");
			MapFileUtils mapFileUtils = this.activity.mapFileUtils;
			DownloadInfo download = MapFileUtils.findByKey(url, downloads);
			if (downloadingCity != null) {
				this.activity.currentDestId = downloadingCity.id;
				this.activity.updateUrl = url;
				// unzipAllProgress is set from the record's total size only when a record exists;
				// otherwise the previous value stays.
				if (download != null)
					this.activity.unzipAllProgress = download.getAllSize();
			}
		} else if (!"com.jq.stopthread".equals(intent.getAction())) {
			if ("com.jq.finish.unzip".equals(intent.getAction())) {
				String extra = intent.getStringExtra("unzip_tag_name");
				// A blank tag is ignored; any non-blank tag other than unzip_success takes the
				// failure path.
				if (!HtmlTextUtils.isBlank(extra))
					if (extra.equals("unzip_success")) {
						extra = intent.getStringExtra("update_url");
						DownloadDatabase downloadDatabase = this.activity.downloadDatabase;
						List<DownloadInfo> downloads = DownloadDatabase.queryAll();
						MapFileUtils mapFileUtils = this.activity.mapFileUtils;
						DownloadInfo download = MapFileUtils.findByKey(extra, downloads);
						// The record was looked up before the zip is deleted; the unzipped city
						// stays, as it is now read offline.
						DownloadInfo.pauseDownload(this.activity
								.getApplicationContext(), extra, this.activity.downloadBinder);
						// State 4 is set only for the url stored at the begin broadcast.
						if ((download != null) && (extra.equals(this.activity.updateUrl))) {
							AddCityActivity.changeDownloadState(this.activity, this.activity.currentDestId, 4);
						}
					} else {
						extra = intent.getStringExtra("update_url");
						DownloadDatabase downloadDatabase = this.activity.downloadDatabase;
						List<DownloadInfo> downloads = DownloadDatabase.queryAll();
						MapFileUtils mapFileUtils = this.activity.mapFileUtils;
						// A failure for a url other than updateUrl leaves every progress value as
						// it was.
						if ((MapFileUtils.findByKey(extra, downloads) != null)
								&& (extra.equals(this.activity.updateUrl))) {
							// Unzip failed: reset the downloaded size everywhere it is kept
							CountryInfo city = MapFileUtils.findById((List) this.activity.cities,
									this.activity.currentDestId);
							if (city != null)
								city.progress = 0L;
							CountryInfo activeCity = this.activity.mapFileUtils.findActive();
							if (activeCity != null)
								activeCity.progress = 0L;
							this.activity.desktopDao.updateDownloadProgress(this.activity.currentDestId, 0L, 0);
							this.activity.downloadDao.setDownloadProgress(this.activity.currentDestId,
									0L);
							// Requires the grid to hold a view for currentDestId, since its item
							// is used directly.
							this.activity.poiGrid.findPoiView(this.activity.currentDestId)
									.getItem().progress = 0L;
							this.activity.poiGrid.updatePoiCount(this.activity.currentDestId, 0);
							// The download is cancelled and state 2 set only after every stored
							// copy of the progress is zeroed.
							DownloadInfo.cancelDownload(this.activity
									.getApplicationContext(), extra, this.activity.downloadBinder);
							AddCityActivity.changeDownloadState(this.activity, this.activity.currentDestId, 2);
						}
					}

			} else if ("com.jq.download.exception".equals(intent.getAction())) {
				String url = intent.getStringExtra("update_url");
				DownloadDatabase downloadDatabase = this.activity.downloadDatabase;
				List<DownloadInfo> downloads = DownloadDatabase.queryAll();
				MapFileUtils mapFileUtils = this.activity.mapFileUtils;
				DownloadInfo download = MapFileUtils.findByKey(url, downloads);
				if ((download != null) && (url.equals(this.activity.updateUrl))) {
					// A download that errors after reaching its full size gets the same state 4 as
					// a successful unzip. For example, 500 of 500 gives 4, and 300 of 500 gives 2.
					if (download.getProgress() >= download.getAllSize()) {
						AddCityActivity.changeDownloadState(this.activity, this.activity.currentDestId, 4);
					} else {
						AddCityActivity.changeDownloadState(this.activity, this.activity.currentDestId, 2);
					}
				}
			} else if (!"com.jq.begin.unzip".equals(intent.getAction())) {
				if ("com.jq.progress.unzip".equals(intent.getAction())) {
					AddCityActivity.handleProgress(this.activity, intent, false);
				}
			}

		}
	}
}
