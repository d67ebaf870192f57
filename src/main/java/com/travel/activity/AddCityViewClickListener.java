/*
 * Click listener that hands every click, with its view, to AddCityActivity.clearSearch and does
 * nothing else.
 */
package com.travel.activity;

import android.view.View;

final class AddCityViewClickListener
    implements View.OnClickListener
{
    private AddCityActivity activity;

    AddCityViewClickListener(AddCityActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.clearSearch(view);
    }
}
