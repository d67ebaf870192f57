/*
 * Editor-action handler for the search field that treats action id 3 as a submit and passes
 * non-blank text to searchWithHistory.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private CountryVersionHomePageActivity activity;

    SearchEditorActionListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        // For id 3 the action is reported handled even when the text is blank, so a blank submit
        // does nothing; any other id returns false for default handling.
        if (actionId == 3) {
            if (!HtmlTextUtils.isBlank(view.getText().toString())) {
                this.activity.searchWithHistory(view.getText().toString(), view);
            }
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }
}
