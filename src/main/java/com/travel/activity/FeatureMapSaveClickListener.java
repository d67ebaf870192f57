/*
 * Confirms the offline-map dialog. It dismisses the dialog and, when the activity has a poi mark,
 * passes the database helper, download DAO, contentId and poi mark to a.a_2.a before opening the
 * city page for contentId.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.AppUtils;

final class FeatureMapSaveClickListener implements View.OnClickListener {

    final private FeatureMapActivity activity;

    FeatureMapSaveClickListener(FeatureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissOfflineDialog();
        // With an empty poi mark, only the dialog is closed and nothing is saved or opened.
        if (!AppUtils.isEmptyObject(activity.poiMark)) {
            com.flurry.android.a.a_2.a(activity.dbHelper, activity.downloadDao, activity.contentId, activity.poiMark);
            AppUtils.openCityPage(activity.getApplicationContext(), activity, activity.contentId, true);
        }
    }
}
