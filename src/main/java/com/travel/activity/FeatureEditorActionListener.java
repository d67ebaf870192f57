package com.travel.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.brimeto.util.HtmlTextUtils;

final class FeatureEditorActionListener
    implements TextView.OnEditorActionListener
{
    private FeatureActivity activity;

    FeatureEditorActionListener(FeatureActivity paramFeatureActivity)
    {
        this.activity = paramFeatureActivity;
    }

    @Override
    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
    {
        // 3 is EditorInfo.IME_ACTION_SEARCH.
        if (paramInt == 3)
        {
            String str = paramTextView.getText().toString();
            if (!HtmlTextUtils.isBlank(str))
                this.activity.performSearch(str, paramTextView);
            // The search action is consumed even when the text is blank and no search runs. Other
            // actions return false.
            return true;
        }
        return false;
    }
}
