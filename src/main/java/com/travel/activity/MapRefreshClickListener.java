/*
 * Click handler that calls clearFilterLists on the MapActivity it was built with. It keeps no
 * state of its own.
 */
package com.travel.activity;

import android.view.View;

/**
 * 地图搜索刷新按钮点击事件
 */
final class MapRefreshClickListener implements View.OnClickListener {

    private MapActivity activity;


    MapRefreshClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.clearFilterLists();
    }
}
