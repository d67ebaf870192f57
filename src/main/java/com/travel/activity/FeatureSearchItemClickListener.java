/*
 * Forwards a list row tap to the search activity's onItemClick with only the row position; the
 * adapter view, row view and id are ignored.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class FeatureSearchItemClickListener implements AdapterView.OnItemClickListener {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchItemClickListener(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        activity.onItemClick(position);
    }

}
