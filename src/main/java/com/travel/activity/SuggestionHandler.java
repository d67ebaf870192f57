/*
 * Handler that installs a fetched list of suggestion words into the activity's search list and
 * makes that list visible.
 */
package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimeto.util.AppUtils;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class SuggestionHandler extends Handler {
    private CountryVersionHomePageActivity activity;

    SuggestionHandler(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        // The result is dropped when obj is null or the field is now blank, so a late reply cannot
        // refill the list after the text was cleared.
        if (message.obj != null && !HtmlTextUtils.isBlank(this.activity.searchEdit.getText().toString())) {
            // historyKeywords itself is replaced, so item clicks index the same list the adapter
            // shows.
            this.activity.historyKeywords = (List) message.obj;
            AppUtils.adjustListHeight(BaseActivity.screenWidth, this.activity.historyKeywords.size(),
                    this.activity.searchListView);
            this.activity.historyAdapter.setNames(this.activity.historyKeywords);
            this.activity.historyAdapter.notifyDataSetChanged();
            this.activity.searchListView.setVisibility(View.VISIBLE);
        }
    }
}
