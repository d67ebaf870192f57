/*
 * Toggles the map screen's filter panel on click: when the activity's isListVisible flag is set,
 * it logs a click_category analytics event tagged with the destination name and then shows the
 * panel; otherwise it hides the panel.
 */
package com.travel.activity;

import android.support.v4.a.a_2;
import android.view.View;

final class FeaturePoiCategoryClickListener implements View.OnClickListener {

    private FeaturePoiMapActivity activity;

    FeaturePoiCategoryClickListener(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isListVisible) {
            String destinationName = a_2.getDestinationName(activity.poiMark);
            a_2.featureContentClickPoi(destinationName, " 地图", null,
                    "click_category", activity.analytics,
                    activity.screenName);
            activity.showFilterPanel();
        } else
            activity.hideFilterPanel();
    }

}
