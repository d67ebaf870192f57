/*
 * Loads a POI's details on a worker thread and reports to loadingController: 1 when both the POIs
 * and the focus mark arrived, -1 when either is null, 4 without a network, and 3 when Wi-Fi-only
 * is set but the network type is not 1.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;
import com.brimeto.util.PoiDistSubtypeHolder;

final class PoiDetailLoadRunnable implements Runnable {
	private PoiDetailActivity activity;
	
	PoiDetailLoadRunnable(PoiDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Message result = this.activity.loadingController.obtainMessage();
		ServerApi api;
		if (CityDataLoader.isCity()) {
			api = android.support.v4.a.a_2.connection(true, this.activity.contentId);
		} else if (AppUtils.isPremiumType(this.activity.sourceType)) {
			api = android.support.v4.a.a_2.connection(true, this.activity.contentId);
		} else {
			api = android.support.v4.a.a_2.connection(false, this.activity.contentId);
			if (!AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
				result.what = 4;
				this.sendResult(result);
				return;
			}
			if (android.support.v4.a.a_2.getOnlyHaveWifi(this.activity.getApplicationContext()) 
					&& AppUtils.getNetworkType(this.activity.getApplicationContext()) != 1) {
				result.what = 3;
				this.sendResult(result);
				return;
			}
		}
		// Subtypes are fetched only on the first load; later runs reuse the holder already stored
		// in subInfo.
		if (this.activity.subInfo == null) {
			this.activity.distSubtypes = api.getPoiDistSubtypes(this.activity.contentId);
			this.activity.subInfo = new PoiDistSubtypeHolder();
			this.activity.subInfo.setSubtypes(this.activity.distSubtypes);
		}
		// The POIs are looked up by poiLinkId, but the mark is looked up by contentId.
		this.activity.pois = api.getPois(this.activity.poiLinkId);
		this.activity.poiMark = api.getPoiMark(this.activity.contentId);
		if (this.activity.pois != null && this.activity.poiMark != null) {
			result.what = 1;
		} else {
			result.what = -1;
		}
		this.sendResult(result);
	}
	
	private void sendResult(Message result) {
		this.activity.loadingController.sendMessage(result);
	}
}
