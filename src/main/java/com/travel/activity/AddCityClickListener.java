/*
 * Handles a click on the add-city control by closing the activity's sliding menu first and then
 * calling clearSearch with the clicked view.
 */
package com.travel.activity;

import android.view.View;

final class AddCityClickListener implements View.OnClickListener {

    final private AddCityActivity activity;

    AddCityClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.slidingMenu.close();
        activity.clearSearch(v);
    }
}
