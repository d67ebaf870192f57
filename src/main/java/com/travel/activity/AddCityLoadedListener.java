/*
 * Refreshes the add-city grid when data is ready and, unless the activity was restarted, starts
 * the active country's download and, where needed, the content download. A restart suppresses the
 * downloads for one callback only, since the flag is cleared at the end of every call.
 */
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
		AddCityActivity.refreshGrid(this.activity, AddCityActivity.getLoadState(this.activity));
		if (!this.activity.restarted) {
			// Java interns string literals, so this block shares its monitor with any code that
			// locks on the same literal.
			synchronized ("data_lock") {
				CountryInfo currentCountry = this.activity.mapFileUtils.findActive();
				if (currentCountry != null) {
					if (this.activity.contentId == currentCountry.id) {
						AddCityActivity.startDownload(this.activity, currentCountry);
					} else {
						AddCityActivity.startDownload(this.activity, currentCountry);
						AddCityActivity.startContentDownload(this.activity, this.activity.fromDownload);
					}
				} else {
					AddCityActivity.startContentDownload(this.activity, this.activity.fromDownload);
				}
			}
		}
		AddCityActivity.resetRestarted(this.activity, false);
	}
}
