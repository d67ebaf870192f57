/*
 * Reloads the home page's data on a background thread after waiting refreshDelay milliseconds. It
 * clears the cell lists, reloads search history and the user, adds the downloaded entries and
 * splits the saved desktops into cells. It posts what 1 to contentLoader only when cells ends up
 * non-empty, so an empty result sends nothing.
 */
package com.travel.activity;

import android.os.Message;

import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;

import java.util.List;

final class CountryVersionLoadThread extends Thread {
    private CountryVersionHomePageActivity activity;

    CountryVersionLoadThread(CountryVersionHomePageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // An interrupt during the wait is printed, and the reload continues at once.
        try {
            Thread.sleep(activity.refreshDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        activity.cells.clear();
        activity.downloadCells.clear();
        activity.searchHistoryItems.clear();
        activity.searchHistoryItems = AppUtils.getSearchHistoryItems(activity.searchHistoryDao);
        activity.historyAdapter.setNames(activity.searchHistoryItems);

        List<CountryInfo> cells = activity.desktopDao.getAllDesktops();
        List<CountryInfo> downloaded = activity.progressDb.getAllDownloads();
        activity.addDownloadCells(downloaded);
        activity.user = android.support.v4.b.a_2.a(activity.getApplicationContext());
        activity.rightMenuFragment.setUser(activity.user);

        activity.splitCells(cells);

        if ((activity.cells != null) && (activity.cells.size() > 0)) {
            Message message = new Message();
            message.what = 1;
            activity.contentLoader.sendMessage(message);
        }
    }
}
