/*
 * Click handler whose only action is to dismiss the confirm dialog of the country home page
 * activity it was built with.
 */
package com.travel.activity;

import android.view.View;

final class CountryVersionClickListener2 implements View.OnClickListener {
    private CountryVersionHomePageActivity activity;

    CountryVersionClickListener2(CountryVersionHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
    	activity.dismissConfirmDialog();
    }
}
