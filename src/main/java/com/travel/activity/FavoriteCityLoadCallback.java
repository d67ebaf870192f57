/*
 * Data-ready callback that redraws the favourites page at the activity's current pageIndex by
 * calling showFavourites.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class FavoriteCityLoadCallback implements DataReadyCallback {
    final private FavoriteCityActivity activity;

    FavoriteCityLoadCallback(FavoriteCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        activity.showFavourites(activity.pageIndex);
    }
}
