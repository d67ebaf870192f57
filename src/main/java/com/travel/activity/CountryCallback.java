/*
 * When data becomes ready, rebuilds the CountryActivity adapter at the page that
 * CountryActivity.getInitialPage returns for that activity.
 */
package com.travel.activity;

import com.brimeto.util.DataReadyCallback;

final class CountryCallback implements DataReadyCallback {

	private CountryActivity countryActivity;
	
	CountryCallback(CountryActivity countryActivity) {
		this.countryActivity = countryActivity;
	}

	@Override
	public final void onDataReady() {
		CountryActivity.buildAdapter(countryActivity, CountryActivity.getInitialPage(countryActivity));
	}
}
