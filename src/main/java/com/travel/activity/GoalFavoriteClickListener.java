/*
 * Click handler that asks desktopDao for a desktop entry with contentId and 0, and calls the a_2.a
 * overload that also takes goalMark when none exists, or the overload taking only the DAOs and
 * contentId when one does.
 */
package com.travel.activity;

import android.view.View;

final class GoalFavoriteClickListener
    implements View.OnClickListener
{
    private GoalActivity activity;

    GoalFavoriteClickListener(GoalActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if (this.activity.desktopDao.getDesktop(this.activity.contentId, 0) == null)
            com.flurry.android.a.a_2.a(this.activity.desktopDao, this.activity.downloadDao, this.activity.contentId, this.activity.goalMark);
        else
            com.flurry.android.a.a_2.a(this.activity.desktopDao, this.activity.downloadDao, this.activity.contentId);
        // The city page opens in both cases.
        com.brimeto.util.AppUtils.openCityPage(this.activity.getApplicationContext(), this.activity, this.activity.contentId, true);
    }
}
