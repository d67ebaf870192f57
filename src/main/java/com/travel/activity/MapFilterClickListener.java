/*
 * Toggles the filter menu of MapActivity on click, keyed on showSubtypeList. When that flag is
 * set, a click_filter event with the destination name of selectedPoi goes to
 * featureContentClickPoi and showFilterMenu runs. When it is clear, hideFilterMenu runs instead.
 */
package com.travel.activity;

import android.view.View;

/**
 * 地图过滤按钮点击事件
 */
final class MapFilterClickListener implements View.OnClickListener {

    private MapActivity activity;

    MapFilterClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.showSubtypeList) {
            android.support.v4.a.a_2.featureContentClickPoi(
                    android.support.v4.a.a_2.getDestinationName(activity.selectedPoi),
                    "地图", null, "click_filter", activity.analytics, activity.screenName);
            activity.showFilterMenu();
            if (activity.getSelectedType() != null && activity.getSelectedType().value.equals("Food")) {
            }
        } else {
            activity.hideFilterMenu();
        }


    }
}
