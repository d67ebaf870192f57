/*
 * Click handler for FavoritePoiMapActivity that first calls dismissDownloadDialog, then, only when
 * AppUtils.isEmptyObject reports poiMark as not empty, passes the activity's DAOs, contentId and
 * poiMark to a_2.a and opens the city page for contentId.
 */
package com.travel.activity;

import android.view.View;

final class FavoriteClickListener
    implements View.OnClickListener
{
    private FavoritePoiMapActivity activity;

    FavoriteClickListener(FavoritePoiMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.dismissDownloadDialog();
        if (!com.brimeto.util.AppUtils.isEmptyObject(this.activity.poiMark))
        {
            com.flurry.android.a.a_2.a(this.activity.dbHelper, this.activity.downloadManager, this.activity.contentId, this.activity.poiMark);
            com.brimeto.util.AppUtils.openCityPage(this.activity.getApplicationContext(), this.activity, this.activity.contentId, true);
        }
    }
}
