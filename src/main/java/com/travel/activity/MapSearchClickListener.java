/*
 * Click handler whose only effect is dismissDownloadDialog on its MapActivity. No search runs
 * here.
 */
package com.travel.activity;

import android.view.View;

/**
 * 地图搜索按钮点击事件
 */
final class MapSearchClickListener implements View.OnClickListener {

    private MapActivity activity;

    MapSearchClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissDownloadDialog();
    }
}
