/*
 * On a touch-down in the search box, shows the cursor and overlay, starts a background lookup and
 * updates the delete icon for the current text.
 */
package com.travel.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 搜索框点击事件
 */
final class SearchTouchListener4 implements View.OnTouchListener {

    private SearchDataActivity activity;

    SearchTouchListener4(SearchDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.searchInput.setCursorVisible(true);
            activity.showOverlay();
            activity.runBackgroundTask();
            //搜索框是否显示删除按钮
            String query = activity.searchInput.getText().toString();
            ImageView clearButton = activity.clearButton;
            android.support.v4.a.a_2.isShowDeleteVisible(query, activity.searchBar);

        }
        // Returning false leaves the event unconsumed, so the EditText still runs its own touch
        // handling and takes focus.
        return false;
    }
}
