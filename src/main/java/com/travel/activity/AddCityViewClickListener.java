package com.travel.activity;

import android.view.View;

final class AddCityViewClickListener
    implements View.OnClickListener
{
    private AddCityActivity activity;

    AddCityViewClickListener(AddCityActivity paramAddCityActivity)
    {
        this.activity = paramAddCityActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Every click goes to handleClick with the clicked view.
        this.activity.clearSearch(paramView);
    }
}
