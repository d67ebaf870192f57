/*
 * Shows the index side bar and builds the sectioned city list from the activity's popularPoi
 * result, then asks the activity to show page 0. All state lives on the CityListActivity it was
 * given, so popularPoi must be filled before this runs.
 */
package com.travel.activity;

import android.view.View;

import com.brimeto.util.AppUtils;
import com.brimeto.util.DataReadyCallback;

import java.util.Collections;

final class CityListLoadListener implements DataReadyCallback {

	private CityListActivity activity;
	CityListLoadListener(CityListActivity c) {
		activity = c;
	}


	@Override
	public final void onDataReady() {
		activity.indexBar.sideBar.setVisibility(View.VISIBLE);
		// The build runs only while sectionedItems counts as empty to AppUtils.isEmptyObject, so a
		// repeated callback does not append the same entries again.
		if (AppUtils.isEmptyObject(activity.sectionedItems)) {
			activity.hotItems = activity.popularPoi.poiList;
			activity.allItems = activity.popularPoi.popularPoiList;

			activity.indexedItems = activity.toSortedLabels(activity.hotItems);
			Collections.sort(activity.indexedItems, activity.sortHelper);

			activity.indexBar.setCountryIds(android.support.v4.a.a_2.countryData(activity.indexedItems));
			activity.indexBar.setOnCountryClickListener(activity);

			activity.sectionList = activity.toHotLabels(activity.allItems);
			// Hot labels go in first and the sorted index labels follow them.
			activity.sectionedItems.addAll(activity.sectionList);

			for (int i = 0, length = activity.indexedItems.size(); i < length; i++) {
				activity.sectionedItems.add(activity.indexedItems.get(i));
			}

		}

		// Runs whether or not the list was rebuilt.
		activity.showCities(0);

	}

}
