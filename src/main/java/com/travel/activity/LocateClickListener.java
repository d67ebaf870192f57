package com.travel.activity;

import android.view.View;

final class LocateClickListener
    implements View.OnClickListener
{
    private FavoritePoiMapActivity activity;

    LocateClickListener(FavoritePoiMapActivity paramFavoritePoiMapActivity)
    {
        this.activity = paramFavoritePoiMapActivity;
    }

    /**
     * Passes the locate tap on to the activity; the view is ignored.
     */
    @Override
    public final void onClick(View paramView)
    {
        this.activity.dismissDownloadDialog();
    }
}
