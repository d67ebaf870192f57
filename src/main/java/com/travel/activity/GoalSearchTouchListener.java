/*
 * On touch-down on the goal screen's search field, shows the cursor, the search mask and the
 * refreshed history, and updates the delete icon for the current text.
 */
package com.travel.activity;

import android.support.v4.a.a_2;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class GoalSearchTouchListener implements View.OnTouchListener {

    private GoalActivity activity;

    GoalSearchTouchListener(GoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            activity.searchInput.setCursorVisible(true);
            activity.showSearchMask();
            GoalActivity.refreshHistory(activity);

            String text = activity.searchInput.getText().toString();

            ImageView delIcon = activity.clearButton;
            a_2.isShowDeleteVisible(text, activity.searchBar);
        }
        // Returns false so the field still receives the touch for focus and editing.
        return false;
    }

}
