/*
 * Runs a search when the keyboard's search action fires on the search field, passing the field's
 * text and the field itself to performSearch.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

final class FeatureSearchEditorActionListener implements TextView.OnEditorActionListener {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchEditorActionListener(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = view.getText().toString();
            // Blank text is not searched, but the search action is still reported as handled, so
            // the framework skips its default handling. Any other action ID returns false.
            if (!HtmlTextUtils.isBlank(keyword))
                activity.performSearch(keyword, view);
            handled = true;
        }
        return handled;
    }

}
