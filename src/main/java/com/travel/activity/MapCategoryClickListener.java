/*
 * Toggles the category menu of MapActivity on click. When showTypeList is set, it passes a
 * click_category event with the destination name of selectedPoi to featureContentClickPoi and
 * opens the type menu. Otherwise it calls hideFilterLists.
 */
package com.travel.activity;

import android.view.View;

/**
 * 地图类别 按钮点击事件
 */
final class MapCategoryClickListener implements View.OnClickListener {

    private MapActivity activity;

    MapCategoryClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.showTypeList) {
            android.support.v4.a.a_2.featureContentClickPoi(
                    android.support.v4.a.a_2.getDestinationName(activity.selectedPoi),
                    "地图", null, "click_category", activity.analytics, activity.screenName);
            activity.showTypeMenu();
        } else {
            activity.hideFilterLists();
        }
    }
}
