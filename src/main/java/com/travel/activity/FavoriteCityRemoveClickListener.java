/*
 * Confirms a pending delete. It closes the dialog, then removes the favourite at
 * pendingDeleteIndex from the grid adapter, the offline store and the cache store, and rebuilds
 * the grid once no favourites are left.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.online.shared.FavouriteDest;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

final class FavoriteCityRemoveClickListener implements View.OnClickListener {

    final private FavoriteCityActivity activity;

    FavoriteCityRemoveClickListener(FavoriteCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissDeleteDialog();

        // pendingDeleteIndex must be a valid index into favourites, or get throws before anything
        // is removed.
        final FavouriteDest dest = activity.favourites.get(activity.pendingDeleteIndex);
        if (activity.gridAdapter != null && dest != null) {
            activity.gridAdapter.removeItem(activity.pendingDeleteIndex);
            activity.offlineDataStore.removeFavourite(dest.destId);
            // The cache store's record for the same destId is updated with Constants.viewMode.
            activity.cacheStore.updateOperateByRootPoiId(Constants.viewMode, dest.destId);
        }

        // When the list is now empty, all child views are removed from the grid's container and
        // the adapter reloads.
        if (AppUtils.isEmptyObject(activity.favourites)) {
            activity.gridAdapter.getContainer().removeAllViews();
            activity.gridAdapter.reload();
        }
    }
}
