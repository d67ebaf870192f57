/*
 * Loads overview cells and the focus mark on a worker thread and reports to progressHandler: 1
 * when cells arrived, -1 when they are null, 4 without a network, and 3 when Wi-Fi-only is set but
 * the network type is not 1.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;

final class OverviewLoadRunnable implements Runnable {
	private OverviewActivity activity;
	
	OverviewLoadRunnable(OverviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		Message result = this.activity.progressHandler.obtainMessage();
		ServerApi api;
		// Network checks apply only to the online connection; city data and premium layers skip
		// them.
		if (CityDataLoader.isCity()) {
			api = android.support.v4.a.a_2.connection(true, this.activity.contentId);
		} else if (AppUtils.isPremiumType(this.activity.mapLayer)) {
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
		this.activity.cells = api.getCellsByParent(this.activity.cellId);
		this.activity.focusMark = api.getPoiMark(this.activity.contentId);
		// A null focus mark does not change the result code.
		if (this.activity.cells != null) {
			result.what = 1;
		} else {
			result.what = -1;
		}
		this.sendResult(result);
	}
	
	private void sendResult(Message result) {
		this.activity.progressHandler.sendMessage(result);
	}
}
