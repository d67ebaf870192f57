/*
 * Starts a keyword search on the goal screen when the keyboard's search action fires on the search
 * field, skipping blank text.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

final class GoalEditorActionListener implements TextView.OnEditorActionListener {

    private GoalActivity activity;

    GoalEditorActionListener(GoalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String text = view.getText().toString();
            if (!(HtmlTextUtils.isBlank(text))) {
                activity.searchKeyword(view.getText().toString(), view);
            }
            // The search action counts as handled even for blank text, so the framework does no
            // default handling; other action IDs return false.
            handled = true;
        }

        return handled;
    }

}
