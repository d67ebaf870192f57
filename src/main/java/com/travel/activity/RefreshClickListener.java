package com.travel.activity;

import android.view.View;

final class RefreshClickListener
    implements View.OnClickListener
{
    private FavoritePoiMapActivity activity;

    RefreshClickListener(FavoritePoiMapActivity paramFavoritePoiMapActivity)
    {
        this.activity = paramFavoritePoiMapActivity;
    }

    /**
     * Passes the refresh tap on to the activity; the view is ignored.
     */
    @Override
    public final void onClick(View paramView)
    {
        this.activity.hideNetworkDialog();
    }
}
