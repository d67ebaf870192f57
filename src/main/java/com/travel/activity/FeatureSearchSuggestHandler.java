package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class FeatureSearchSuggestHandler extends Handler {

    private FeatureSearchRecodeActivity activity;

    FeatureSearchSuggestHandler(FeatureSearchRecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages without a list, or for text that is no longer in the box, are dropped, leaving
        // the earlier suggestions and visibility unchanged.
        if (msg.obj != null && activity.searchInput.getText().toString().equals(msg.getData().getString("keyword"))) {
            activity.suggestionListView.setVisibility(View.VISIBLE);
            // Replaces the shared suggestions list, which the item click listener then indexes.
            activity.suggestions = (List<String>) msg.obj;
            activity.suggestionAdapter.setNames(activity.suggestions);
            activity.suggestionAdapter.notifyDataSetChanged();
        }
    }

}
