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
     * The network dialog's button: hides the dialog; the view is ignored.
     */
    @Override
    public final void onClick(View paramView)
    {
        this.activity.hideNetworkDialog();
    }
}
