/*
 * Touch listener for the feature search box that, on action 0, makes the cursor visible, shows the
 * history list and shows or hides the clear button by whether the text is blank.
 */
package com.travel.activity;

import android.view.MotionEvent;
import android.view.View;

import com.brimeto.util.HtmlTextUtils;

final class FeatureTouchListener
    implements View.OnTouchListener
{
    private FeatureActivity activity;

    FeatureTouchListener(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == 0)
        {
            this.activity.searchInput.setCursorVisible(true);
            this.activity.showHistoryList();
            if (HtmlTextUtils.isBlank(this.activity.searchInput.getText().toString()))
            {
                this.activity.hideClearButton();
                return false;
            }
            this.activity.showClearButton();
        }
        // Always returns false, so the touch is not consumed and the box still gets its own
        // handling.
        return false;
    }
}
