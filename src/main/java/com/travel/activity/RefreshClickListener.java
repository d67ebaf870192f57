package com.travel.activity;

import android.view.View;

final class RefreshClickListener
    implements View.OnClickListener
{
    private FavoritePoiMapActivity activity;

    RefreshClickListener(FavoritePoiMapActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The network dialog's button: hides the dialog; the view is ignored.
     */
    @Override
    public final void onClick(View view)
    {
        this.activity.hideNetworkDialog();
    }
}
