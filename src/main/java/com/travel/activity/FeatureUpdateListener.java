/*
 * Data-ready callback that redraws FeatureActivity's features for pageIndex, read when the
 * callback fires rather than when it was created.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class FeatureUpdateListener
    implements DataReadyCallback
{
    private FeatureActivity activity;

    FeatureUpdateListener(FeatureActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDataReady()
    {
        this.activity.showFeatures(this.activity.pageIndex);
    }
}
