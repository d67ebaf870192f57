/*
 * Data-ready callback for GoalActivity. When goalMark is set, it updates the desktop entry with 2,
 * replaces the stored POI for contentId in msg, and copies goalMark's lat and lon onto the
 * activity. Outside city mode it then calls checkOfflineState, and in every case it rebuilds the
 * cell sets for the selected index.
 */
package com.travel.activity;

import com.cx.offline.CityDataLoader;
import com.brimeto.util.DataReadyCallback;

final class GoalUserListener
    implements DataReadyCallback
{
    private GoalActivity activity;

    GoalUserListener(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDataReady()
    {
        if (this.activity.goalMark != null)
        {
            this.activity.desktopDao.updateDesktop(GoalActivity.toCountryInfo(this.activity, this.activity.goalMark), 2);
            if (this.activity.msg.hasPoi(this.activity.contentId))
                this.activity.msg.deletePoi(this.activity.contentId);
            this.activity.msg.insertPoi(this.activity.goalMark);
            this.activity.lat = this.activity.goalMark.lat;
            this.activity.lon = this.activity.goalMark.lon;
        }
        if (!CityDataLoader.isCity())
            this.activity.checkOfflineState();
        GoalActivity.buildCellSets(this.activity, GoalActivity.getSelectedIndex(this.activity));
    }
}
