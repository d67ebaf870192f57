package com.travel.activity;

import android.view.View;

import com.brimeto.util.DataReadyCallback;

final class FeatureContentLoadedCallback implements DataReadyCallback {

    final private FeatureContentActivity activity;

    FeatureContentLoadedCallback(FeatureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        activity.anchorView.setVisibility(View.VISIBLE);
        // Loads and then shows the current category, before any sub-content fetch is started.
        activity.loadCategory(activity.getCurrentCategory());
        activity.showCategory(activity.getCurrentCategory());

        // The loader starts only when the content has no sub-content yet.
        if (!activity.hasSubContent(activity.content)) {
            activity.loader.startLoading();
        }
    }
}
