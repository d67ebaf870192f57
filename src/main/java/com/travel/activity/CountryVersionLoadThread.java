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
        try {
            // Waits refreshDelay milliseconds first. An interrupt only prints the trace, and
            // loading continues.
            Thread.sleep(activity.refreshDelay);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The lists are emptied before reloading. historyItems is then replaced with a new list
        // built from rawHistory.
        activity.cells.clear();
        activity.downloadCells.clear();
        activity.historyItems.clear();
        activity.historyItems = AppUtils.getSearchHistoryItems(activity.rawHistory);
        activity.historyAdapter.setItems(activity.historyItems);

        List<CountryInfo> cells = activity.countryCache.load();
        List<CountryInfo> downloaded = activity.progressDb.load();
        // Download progress is applied before the cached cells, and the stored user is reloaded in
        // between.
        CountryVersionHomePageActivity.applyDesktops(activity, downloaded);
        activity.user = android.support.v4.b.a_2.a(activity.getApplicationContext());
        activity.rightMenuFragment.setUser(activity.user);

        CountryVersionHomePageActivity.applyCountries(activity, cells);

        // Message 1 is sent only when cells end up non-empty.
        if ((activity.cells != null) && (activity.cells.size() > 0)) {
            Message message = new Message();
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }
}
