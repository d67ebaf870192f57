/*
 * Fills CountryListActivity's section list once data has arrived, then shows it. It takes the two
 * lists from popularPoi, sorts the letter items with sortHelper and gives their country data and a
 * click listener to the index bar. sectionItems ends up as all popular items followed by the
 * sorted letter items.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.AppUtils;
import com.brimeto.util.DataReadyCallback;

import java.util.Collections;

final class CountryListLoadCallback2 implements DataReadyCallback {
    private CountryListActivity activity;

    CountryListLoadCallback2(CountryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataReady() {
        activity.indexBar.header.setVisibility(View.VISIBLE);

        // When sectionItems is not reported empty, the rebuild is skipped and only the display
        // refreshes, so repeated callbacks do not append the same rows again.
        if (AppUtils.isEmptyObject(activity.sectionItems)) {
            activity.popularCountries = activity.popularPoi.poiList;
            activity.countries = activity.popularPoi.popularPoiList;

            activity.sortedItems = CountryListActivity.toLetterItems(activity, activity.popularCountries);
            Collections.sort(activity.sortedItems, activity.sortHelper);
            activity.indexBar.setCountryIds(android.support.v4.a.a_2.countryData(activity.sortedItems));
            activity.indexBar.setOnCountryClickListener(activity);

            activity.allItems = CountryListActivity.toPopularItems(activity, activity.countries);
            activity.sectionItems.addAll(activity.allItems);

            int size = activity.sortedItems.size();

            for (int i = 0; i < size; i++) {
                activity.sectionItems.add(activity.sortedItems.get(i));
            }
        }

        // Runs in both cases and passes the value from getScrollState to showCountries.
        CountryListActivity.showCountries(activity, CountryListActivity.getScrollState(activity));
    }
}
