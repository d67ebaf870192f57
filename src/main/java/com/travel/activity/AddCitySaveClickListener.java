/*
 * Removes the selected city when the dialog is confirmed. It takes the city out of the grid and
 * the active downloads, passes its id to a file helper, marks it not downloaded and deletes its
 * download record. selectedIndex and selectedCityId must name the same city. If no active download
 * remains, startNextDownload is called.
 */
package com.travel.activity;

import android.view.View;

import com.cx.offlinemap.MapFileUtils;

final class AddCitySaveClickListener implements View.OnClickListener {
	private AddCityActivity activity;

	AddCitySaveClickListener(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.poiGrid.removeItem(this.activity.selectedIndex);
		AddCityActivity.closeExitDialog(this.activity);
		MapFileUtils.removeById(this.activity.activeDownloads, this.activity.selectedCityId);
		android.support.v4.a.a_2.findFileAlsoDeleteFile(this.activity.selectedCityId, this.activity.downloadBinder,
				this.activity.getApplicationContext());
		this.activity.desktopDao.updateDownloaded(this.activity.selectedCityId, 0, 0);
		this.activity.downloadDao.deleteDownload(this.activity.selectedCityId);
		if (!MapFileUtils.containsActive(this.activity.activeDownloads)) {
			this.activity.startNextDownload();
		}
	}
}
