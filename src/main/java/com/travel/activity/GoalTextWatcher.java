/*
 * Text watcher for GoalActivity's search box that, after each edit, shows the search mask, clears
 * any listed keywords, passes the text and search bar to a_2.isShowDeleteVisible and calls
 * startSyncThread.
 */
package com.travel.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class GoalTextWatcher
    implements TextWatcher
{
    private GoalActivity activity;

    GoalTextWatcher(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // Results are hidden while typing.
        this.activity.resultList.setVisibility(View.GONE);
        this.activity.showSearchMask();
        // historyKeywords is cleared in place and the adapter refreshed, so
        // GoalItemClickListener's lookups by position match the emptied list.
        if (this.activity.historyKeywords.size() > 0)
        {
            this.activity.historyKeywords.clear();
            this.activity.resultAdapter.setNames(this.activity.historyKeywords);
            this.activity.resultAdapter.notifyDataSetChanged();
        }
        android.support.v4.a.a_2.isShowDeleteVisible(this.activity.searchInput.getText().toString(), this.activity.searchBar);
        this.activity.startSyncThread();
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
