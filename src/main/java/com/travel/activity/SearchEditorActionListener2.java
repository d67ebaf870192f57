/*
 * Handles the keyboard's search action on CountryHomePageActivity's search box by submitting the
 * typed text.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

final class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    private CountryHomePageActivity activity;

    SearchEditorActionListener2(CountryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean status = false;

        // Any search action is reported as consumed, even with blank text, which submits nothing.
        // Other actions return false, so default handling continues.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            boolean hasInput = !HtmlTextUtils.isBlank(view.getText().toString());
            if (hasInput) {
                activity.onSearchSubmit(view.getText().toString(), view);
            }
            status = true;
        }

        return status;
    }
}
