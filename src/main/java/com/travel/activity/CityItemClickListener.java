/*
 * Opens GoalActivity for a tapped row of CityListActivity. The row's CountryPoiLabel is read from
 * sectionedItems by position, and when it is not empty its countryPoi is passed to
 * ActivityNavigator.startCountryDestPoi.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cx.model.CountryPoiLabel;
import com.brimeto.util.ActivityNavigator;
import com.brimeto.util.AppUtils;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
	private CityListActivity activity;
	
	CityItemClickListener(CityListActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		CountryPoiLabel item = (CountryPoiLabel) activity.sectionedItems.get(position);
		if (!AppUtils.isEmptyObject(item)) {
			ActivityNavigator navigator = new ActivityNavigator(activity, GoalActivity.class, activity);
			navigator.startCountryDestPoi(item.countryPoi);
		}
	}
}
