/*
 * Background load for StationPoiMapActivity. It picks a ServerApi through a_2.connection and fills
 * selectedMark if it is unset. It then builds the marker list from poiDetail and poiStation, and
 * sends a non-empty list to the activity's handler as code 10 for drawing.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.offline.CityDataLoader;
import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;

import java.util.List;

final class StationPoiDataLoadTask implements Runnable {

	private StationPoiMapActivity activity;
	
	StationPoiDataLoadTask(StationPoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		boolean updatePoi = false;
		ServerApi connection;
		// The flag passed to a_2.connection is true for a city or a premium cityId, and false
		// otherwise; contentId is passed in all three cases.
		if (CityDataLoader.isCity()) {
			connection = android.support.v4.a.a_2.connection(true, this.activity.contentId);
		} else {
			if (AppUtils.isPremiumType(this.activity.cityId)) {
				connection = android.support.v4.a.a_2.connection(true, this.activity.contentId);
			} else {
				connection = android.support.v4.a.a_2.connection(false, this.activity.contentId);
			}
		}
		
		// The mark is fetched only while selectedMark is null; later runs reuse the stored one.
		if (this.activity.selectedMark == null) {
			this.activity.selectedMark = connection.getPoiMark(this.activity.contentId);
		}
		
		List newPois = this.activity.buildMarkList(this.activity.poiDetail, this.activity.poiStation);
		if (!AppUtils.isEmptyObject(newPois)) {
			updatePoi = true;
		}
		// An empty or missing list sends no message, so the map keeps its current markers.
		if (updatePoi) {
			Message msg = this.activity.handler.obtainMessage();
			msg.obj = newPois;
			msg.what = 10;
			this.activity.handler.sendMessage(msg);
		}
	}

}
