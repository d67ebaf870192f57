/*
 * Touch handler for the search field. On a down event it makes the cursor visible, shows the
 * search panel, refreshes the history list and sets the delete icon for the current text.
 */
package com.travel.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

final class SearchTouchListener implements View.OnTouchListener {
    private CountryVersionHomePageActivity activity;

    SearchTouchListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == 0) {
            this.activity.searchEdit.setCursorVisible(true);
            this.activity.showSearchPanel();
            this.activity.refreshSearchHistory();
            String text = this.activity.searchEdit.getText().toString();
            ImageView logo = this.activity.logoView;
            android.support.v4.a.a_2.isShowDeleteVisible(text, this.activity.searchBar);
        }

        // Returning false leaves the event unconsumed, so the field still handles the touch itself
        // and can take focus.
        return false;
    }
}
