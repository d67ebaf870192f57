/*
 * Click handler whose only effect is calling hideOfflineDialog on the MapActivity it was built
 * with. It keeps no state of its own.
 */
package com.travel.activity;

import android.view.View;

/**
 * 编辑操作栏点击事件
 */
final class MapActionClickListener implements View.OnClickListener {

    private MapActivity activity;

    MapActionClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.hideOfflineDialog();
    }
}
