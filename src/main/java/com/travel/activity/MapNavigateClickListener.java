/*
 * On click, dismisses the download dialog first. Then, only when selectedPoi is set, it passes
 * poiDatabase, locationHelper, contentId and selectedPoi to com.flurry.android.a.a_2.a and opens
 * the city page for contentId with the flag true.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.AppUtils;

/**
 * 编辑导航栏点击事件
 */
final class MapNavigateClickListener implements View.OnClickListener {

    private MapActivity activity;

    MapNavigateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissDownloadDialog();
        if (!AppUtils.isEmptyObject(activity.selectedPoi)) {
            com.flurry.android.a.a_2.a(activity.poiDatabase, activity.locationHelper, activity.contentId,
                    activity.selectedPoi);

            AppUtils.openCityPage(activity.getApplicationContext(), activity, activity.contentId, true);
        }

    }
}
