/*
 * Opens the country destination behind a tapped row of CountryListActivity by handing its
 * countryPoi to a new ActivityNavigator.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cx.model.CountryPoiLabel;
import com.brimeto.online.shared.CountryDestPoiItem;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppUtils;

final class CountryListItemClickListener implements AdapterView.OnItemClickListener {
    private CountryListActivity activity;

    CountryListItemClickListener(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        // The position indexes sectionItems directly, so list rows and sectionItems must line up
        // one to one. A row whose item AppUtils.isEmptyObject reports as empty is ignored.
        CountryPoiLabel groupLabel = (CountryPoiLabel) activity.sectionItems.get(position);

        if (!AppUtils.isEmptyObject(groupLabel)) {
            CountryDestPoiItem countryDestPoi = groupLabel.countryPoi;
            ActivityNavigator navigator = new ActivityNavigator(activity, CountryHomePageActivity.class, activity);
            navigator.startCountryDestPoi(countryDestPoi);
        }
    }
}
