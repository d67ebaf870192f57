/*
 * On a touch-down in the search area, makes the cursor visible, passes the current text and search
 * bar to isShowDeleteVisible, and calls showHistory.
 */
package com.travel.activity;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener2 implements View.OnTouchListener {
    private CountryHomePageActivity activity;

    SearchTouchListener2(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.searchInput.setCursorVisible(true);
            String inputText = activity.searchInput.getText().toString();
            android.support.v4.a.a_2.isShowDeleteVisible(inputText, activity.searchBar);
            activity.showHistory();
        }

        // Returning false leaves the event unconsumed, so the view still handles the touch in its
        // usual way.
        return false;
    }
}
