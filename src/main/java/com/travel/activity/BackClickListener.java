/*
 * Click handler that closes the activity's sliding menu and then hides its search panel, passing
 * the clicked view on to hideSearchPanel.
 */
package com.travel.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private CountryVersionHomePageActivity activity;

    BackClickListener(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.slidingMenu.close();
        this.activity.hideSearchPanel(view);
    }
}
