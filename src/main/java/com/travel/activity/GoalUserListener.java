package com.travel.activity;

import com.cx.offline.CityDataLoader;
import com.brimeto.util.DataReadyCallback;

final class GoalUserListener
    implements DataReadyCallback
{
    private GoalActivity activity;

    GoalUserListener(GoalActivity paramGoalActivity)
    {
        this.activity = paramGoalActivity;
    }

    @Override
    public final void onDataReady()
    {
        if (this.activity.poiMark != null)
        {
            // The record is saved with 2 before the stored POI is replaced.
            this.activity.localStore.saveRecord(GoalActivity.access$1600(this.activity, this.activity.poiMark), 2);
            // Any stored POI for this goal is deleted first, so insertPoi leaves a single row.
            if (this.activity.messageHelper.hasPoi(this.activity.goalId))
                this.activity.messageHelper.deletePoi(this.activity.goalId);
            this.activity.messageHelper.insertPoi(this.activity.poiMark);
            this.activity.lat = this.activity.poiMark.lat;
            this.activity.lon = this.activity.poiMark.lon;
        }
        // City builds skip loadDestination.
        if (!CityDataLoader.isCity())
            this.activity.loadDestination();
        GoalActivity.access$1900(this.activity, GoalActivity.access$3000(this.activity));
    }
}
