/*
 * Text watcher for the feature search box that, after every edit, shows the header, empties any
 * shown search results, shows the clear button only for non-blank text, and calls reloadFeatures.
 */
package com.travel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.brimeto.util.HtmlTextUtils;

final class FeatureTextWatcher
    implements TextWatcher
{
    private FeatureActivity activity;

    FeatureTextWatcher(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // History is hidden on any edit.
        this.activity.historyList.setVisibility(View.GONE);
        this.activity.showHeader();
        // The clear and refresh run only when results exist, so edits made while the list is
        // already empty don't redraw the adapter.
        if (this.activity.searchResults.size() > 0)
        {
            this.activity.searchResults.clear();
            this.activity.featureAdapter.setNames(this.activity.searchResults);
            this.activity.featureAdapter.notifyDataSetChanged();
        }
        if (HtmlTextUtils.isBlank(this.activity.searchInput.getText().toString()))
            this.activity.hideClearButton();
        else
            this.activity.showClearButton();
        // Runs on every edit, blank text included.
        this.activity.reloadFeatures();
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }
}
