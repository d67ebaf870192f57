/*
 * Broadcast receiver that turns download-service broadcasts into updates on the home-page
 * activity, branching on the intent action. Download and unzip progress go to onDownloadProgress.
 * A begin broadcast records which item and URL are current. Unzip-finished and exception
 * broadcasts change the status of that item. Those later branches act only when the broadcast's
 * update_url equals the URL stored at begin, so events for other downloads leave the status alone.
 * The current id, URL and total size are activity fields shared with its other handlers.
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

final class DownloadReceiver extends BroadcastReceiver {
    private CountryVersionHomePageActivity activity;

    private DownloadReceiver(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte parameter is never read; it only selects this constructor, which delegates to the
     * private one.
     */
    DownloadReceiver(CountryVersionHomePageActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.jq.progress".equals(intent.getAction())) {
            // true marks download progress; the unzip-progress branch passes false to the same
            // method.
            this.activity.onDownloadProgress(intent, true);
        } else if ("com.jq.download.begin".equals(intent.getAction())) {
            DownloadDatabase database = this.activity.downloadDatabase;
            List<DownloadInfo> downloads = DownloadDatabase.queryAll();
            // The current item comes from the progress database, not from the intent; only
            // update_url is read from the broadcast.
            CountryInfo info = this.activity.progressDb.getDownloadedItem(1L);
            String updateUrl = intent.getStringExtra("update_url");
            MapFileUtils fileUtils = this.activity.mapFileUtils;
            DownloadInfo download = MapFileUtils.findByKey(updateUrl, downloads);
            // With no stored item nothing is recorded, and updateUrl keeps its earlier value for
            // the matching done below.
            if (info != null) {
                this.activity.currentId = info.id;
                this.activity.updateUrl = updateUrl;
                if (download != null) {
                    this.activity.unzipAllProgress = download.getAllSize();
                }
            }
        } else if (!"com.jq.stopthread".equals(intent.getAction())) {
            if ("com.jq.finish.unzip".equals(intent.getAction())) {
                String tagName = intent.getStringExtra("unzip_tag_name");
                // A blank or missing tag name makes the unzip-finished broadcast a no-op.
                if (!HtmlTextUtils.isBlank(tagName)) {
                    if (tagName.equals("unzip_success")) {
                        String updateUrl = intent.getStringExtra("update_url");
                        DownloadDatabase database = this.activity.downloadDatabase;
                        List<DownloadInfo> downloads = DownloadDatabase.queryAll();
                        MapFileUtils fileUtils = this.activity.mapFileUtils;
                        // The record is looked up before the zip is deleted; the unzipped city stays,
                        // as it is now read offline.
                        DownloadInfo download = MapFileUtils.findByKey(updateUrl, downloads);
                        // pauseDownload runs for any successful unzip, even for a URL other than
                        // the current one; only the status change is gated on the match.
                        DownloadInfo.pauseDownload(this.activity.getApplicationContext(), updateUrl,
                                this.activity.downloadBinder);
                        if (download != null && updateUrl.equals(this.activity.updateUrl)) {
                            this.activity.updateDownloadStatus(this.activity.currentId, 4);
                        }
                    } else {
                        // Any tag other than unzip_success is handled as a failure that resets the
                        // current item.
                        String updateUrl = intent.getStringExtra("update_url");
                        DownloadDatabase database = this.activity.downloadDatabase;
                        List<DownloadInfo> downloads = DownloadDatabase.queryAll();
                        MapFileUtils fileUtils = this.activity.mapFileUtils;
                        if (MapFileUtils.findByKey(updateUrl, downloads) != null
                                && updateUrl.equals(this.activity.updateUrl)) {
                            // Progress is zeroed in every copy the activity holds, including the
                            // cells list, the active item, both databases and the adapter row, so
                            // no view keeps a stale value.
                            CountryInfo cell = MapFileUtils.findById((List) this.activity.cells, this.activity.currentId);
                            if (cell != null) {
                                cell.progress = 0L;
                            }

                            CountryInfo active = this.activity.mapFileUtils.findActive();
                            if (active != null) {
                                active.progress = 0L;
                            }

                            this.activity.desktopDao.updateDownloadProgress(this.activity.currentId, 0L, 0);
                            this.activity.progressDb.setDownloadProgress(this.activity.currentId, 0L);
                            // findItemViewById's result is used directly, so the adapter must hold
                            // a row for currentId at this point.
                            this.activity.cellAdapter.findItemViewById(this.activity.currentId).getItem().progress = 0L;
                            this.activity.cellAdapter.setItemLevel(this.activity.currentId, 0);
                            DownloadInfo.cancelDownload(this.activity.getApplicationContext(), updateUrl,
                                    this.activity.downloadBinder);
                            this.activity.updateDownloadStatus(this.activity.currentId, 2);
                        }
                    }
                }
            } else if ("com.jq.download.exception".equals(intent.getAction())) {
                String updateUrl = intent.getStringExtra("update_url");
                DownloadDatabase database = this.activity.downloadDatabase;
                List<DownloadInfo> downloads = DownloadDatabase.queryAll();
                MapFileUtils fileUtils = this.activity.mapFileUtils;
                DownloadInfo download = MapFileUtils.findByKey(updateUrl, downloads);
                if (download != null && updateUrl.equals(this.activity.updateUrl)) {
                    // Example: progress 500 of allSize 500 sets code 4, the same code a successful
                    // unzip sets; progress 499 sets 2, as a failed unzip does.
                    if (download.getProgress() >= download.getAllSize()) {
                        this.activity.updateDownloadStatus(this.activity.currentId, 4);
                    } else {
                        this.activity.updateDownloadStatus(this.activity.currentId, 2);
                    }
                }
            } else if (!"com.jq.begin.unzip".equals(intent.getAction())
                    && "com.jq.progress.unzip".equals(intent.getAction())) {
                this.activity.onDownloadProgress(intent, false);
            }
        }
    }
}
