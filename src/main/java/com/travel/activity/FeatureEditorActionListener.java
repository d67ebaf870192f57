/*
 * Editor-action handler for the feature search box that reacts only to action id 3 by running
 * performSearch with the box's text, unless that text is blank.
 */
package com.travel.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

final class FeatureEditorActionListener
    implements TextView.OnEditorActionListener
{
    private FeatureActivity activity;

    FeatureEditorActionListener(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        if (actionId == 3)
        {
            String str = textView.getText().toString();
            if (!HtmlTextUtils.isBlank(str))
                this.activity.performSearch(str, textView);
            // Returns true even for blank text, so action 3 is consumed without starting a search.
            return true;
        }
        return false;
    }
}
