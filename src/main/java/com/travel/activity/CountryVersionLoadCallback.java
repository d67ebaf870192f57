/*
 * Refreshes the desktop from index 0 when data is ready and, unless restarted is set, starts the
 * pending downloads.
 */
package com.travel.activity;

import com.brimeto.util.CountryInfo;
import com.brimeto.util.DataReadyCallback;

final class CountryVersionLoadCallback implements DataReadyCallback {
    private CountryVersionHomePageActivity activity;

    CountryVersionLoadCallback(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        activity.refreshDesktop(0);
        if (!activity.restarted) {
            // Locking on a string literal uses the interned instance, so any other block that
            // synchronizes on "data_lock" is serialized with this one.
            synchronized ("data_lock") {
                CountryInfo countryInfo = activity.mapFileUtils.findActive();

                if (countryInfo != null) {
                    // An active entry is always started. When its id differs from contentId, the
                    // content download also starts with downloadFailed. With no active entry, only
                    // the content download starts.
                    if (activity.contentId == countryInfo.id) {
                        activity.startDownload(countryInfo);
                    } else {
                        activity.startDownload(countryInfo);
                        activity.startContentDownload(activity.downloadFailed);
                    }
                } else {
                    activity.startContentDownload(activity.downloadFailed);
                }
            }
        }
        // Cleared on every call, so only the first callback after a restart skips the downloads.
        activity.restarted = false;
    }
}
