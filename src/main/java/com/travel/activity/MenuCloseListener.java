/*
 * Sliding menu callback that sets AddCityActivity's indicator view to GONE each time a() is
 * called.
 */
package com.travel.activity;

import android.view.View;

final class MenuCloseListener implements com.slidingmenu.lib.i {

    private AddCityActivity activity;

    MenuCloseListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        activity.indicator.setVisibility(View.GONE);
    }
}
