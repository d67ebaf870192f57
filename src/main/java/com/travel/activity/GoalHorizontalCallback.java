/*
 * When data is ready, sets the map controller's title to the current cell's name and calls
 * showSubCells with 0.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class GoalHorizontalCallback implements DataReadyCallback {

    private GoalHorizontalActivity activity;

    GoalHorizontalCallback(GoalHorizontalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        activity.mapController.setTitle(activity.cell.name);
        GoalHorizontalActivity.showSubCells(activity, 0);
    }

}
