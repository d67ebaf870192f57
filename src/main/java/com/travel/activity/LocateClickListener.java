/*
 * Click listener for FavoritePoiMapActivity whose only action is dismissDownloadDialog; the
 * clicked view is ignored.
 */
package com.travel.activity;

import android.view.View;

final class LocateClickListener
    implements View.OnClickListener
{
    private FavoritePoiMapActivity activity;

    LocateClickListener(FavoritePoiMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.dismissDownloadDialog();
    }
}
