/*
 * Background job that loads the home page's data and signals contentLoader once at the end. It
 * first fetches or reloads the desktop info and copies its server addresses into Constants. It
 * then sends the stored desktops for an update check and applies the reply. Last, it hands the
 * download and desktop lists to the activity before sending the message. Many steps read and write
 * activity fields, so the activity's DAOs and handler must exist before this runs.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offlinemap.MapFileUtils;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.brimeto.util.CountryInfo;

import java.util.List;

final class VersionDataLoader implements Runnable {
    private CountryVersionHomePageActivity activity;

    VersionDataLoader(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Message message = this.activity.contentLoader.obtainMessage();
        ServerApi api = android.support.v4.a.a_2.connection(false, 0L);
        // With no network, or with only-Wi-Fi set and a type other than 1, it calls reloadDesktopInfo.
        // Otherwise loadDesktopInfo receives the message and api.
        if (AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
            if (android.support.v4.a.a_2.getOnlyHaveWifi(this.activity.getApplicationContext())) {
                if (AppUtils.getNetworkType(this.activity.getApplicationContext()) == 1) {
                    this.activity.loadDesktopInfo(message, api);
                } else {
                    this.activity.reloadDesktopInfo();
                }
            } else {
                this.activity.loadDesktopInfo(message, api);
            }
        } else {
            this.activity.reloadDesktopInfo();
        }

        if (this.activity.desktopInfo != null) {
            Constants.imageHost = this.activity.desktopInfo.downloadContentImageServer;
            Constants.labelOne = this.activity.desktopInfo.onlineRetinaMapImageServer;
            Constants.labelTwo = this.activity.desktopInfo.downloadContentDataServer;
            Constants.labelThree = this.activity.desktopInfo.downloadRetinaMapImageServer;
            // An empty topPopularPoiMark leaves the stored desktop record untouched.
            if (!AppUtils.isEmptyObject(this.activity.desktopInfo.topPopularPoiMark)) {
                this.activity.desktopDao.updateDesktop(
                        AppUtils.toMarkerItem(this.activity.desktopInfo.topPopularPoiMark), 1);
            }
        }

        List<CountryInfo> desktops = this.activity.desktopDao.getAllDesktops();
        // Update checks run only when data use is allowed; otherwise desktops stays the list read
        // just above.
        if (AppUtils.isDataAllowed(this.activity.getApplicationContext())) {
            // The desktops are checked against the server and the reply is merged back into that
            // list. Each merged item with status 5, 6 or 7 is passed, with that status and its id,
            // to the same call. Items with other statuses are skipped.
            for (CountryInfo info : MapFileUtils.applyUpdates(
                    api.checkDataForUpdate(MapFileUtils.checkUpdates(desktops, this.activity)), desktops)) {
                if (info.status == 5) {
                    com.flurry.android.a.a_2.a(this.activity.desktopDao, this.activity.progressDb, 5, info.id);
                    continue;
                }
                if (info.status == 6) {
                    com.flurry.android.a.a_2.a(this.activity.desktopDao, this.activity.progressDb, 6, info.id);
                    continue;
                }
                if (info.status == 7) {
                    com.flurry.android.a.a_2.a(this.activity.desktopDao, this.activity.progressDb, 7, info.id);
                }
            }

            // The list is reread so splitCells sees the changes the loop made.
            desktops = this.activity.desktopDao.getAllDesktops();
        }

        List<CountryInfo> progressList = this.activity.progressDb.getAllDownloads();
        this.activity.addDownloadCells(progressList);
        this.activity.splitCells(desktops);
        // what is set to 1 only when desktopInfo exists; otherwise it keeps whatever loadDesktopInfo
        // set, or 0. The message is sent either way.
        if (this.activity.desktopInfo != null) {
            message.what = 1;
        }

        this.activity.contentLoader.sendMessage(message);
    }
}
