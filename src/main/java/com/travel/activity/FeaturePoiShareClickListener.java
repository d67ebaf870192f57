/*
 * On click, dismisses the offline dialog. When the activity has a poiMark, it also hands dbHelper,
 * featureLoader, contentId and poiMark to a_2.a, then opens the city page for contentId with the
 * flag true.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.AppUtils;

final class FeaturePoiShareClickListener implements View.OnClickListener {

    private FeaturePoiMapActivity activity;

    FeaturePoiShareClickListener(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dismissOfflineDialog();
        if (!AppUtils.isEmptyObject(activity.poiMark)) {
            com.flurry.android.a.a_2.a(activity.dbHelper, activity.featureLoader, activity.contentId, activity.poiMark);
            AppUtils.openCityPage(activity.getApplicationContext(), activity, activity.contentId, true);
        }
    }

}
