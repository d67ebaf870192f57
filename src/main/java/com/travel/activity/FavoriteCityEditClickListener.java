/*
 * Click handler whose only action is to dismiss the favourite-city activity's delete dialog,
 * leaving the list unchanged.
 */
package com.travel.activity;

import android.view.View;

final class FavoriteCityEditClickListener implements View.OnClickListener {

    final private FavoriteCityActivity activity;

    FavoriteCityEditClickListener(FavoriteCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dismissDeleteDialog();
    }
}
