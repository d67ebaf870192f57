package com.travel.activity;

import com.brimeto.util.CountryInfo;
import com.brimeto.util.DataReadyCallback;

final class AddCityLoadedListener implements DataReadyCallback {
	private AddCityActivity activity;
	
	AddCityLoadedListener(AddCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDataReady() {
		AddCityActivity.showCities(this.activity, AddCityActivity.getCities(this.activity));
		if (!this.activity.searchMode) {
			// String literals are interned, so every synchronized on "data_lock" shares this one
			// monitor.
			synchronized ("data_lock") {
				CountryInfo currentCountry = this.activity.countryStore.getCurrent();
				if (currentCountry != null) {
					// City info is shown only when there is no current country or its id differs
					// from selectedCountryId.
					if (this.activity.selectedCountryId == currentCountry.id) {
						AddCityActivity.highlightCity(this.activity, currentCountry);
					} else {
						AddCityActivity.highlightCity(this.activity, currentCountry);
						AddCityActivity.showCityInfo(this.activity, this.activity.currentCity);
					}
				} else {
					AddCityActivity.showCityInfo(this.activity, this.activity.currentCity);
				}
			}
		}
		AddCityActivity.setLoading(this.activity, false);
	}
}
