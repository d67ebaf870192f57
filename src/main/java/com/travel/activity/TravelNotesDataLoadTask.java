/*
 * Background load of travel notes for TravelNotesListActivity. It clears blogs and then sends
 * contentLoader exactly one code: 4 without a network, and 3 when a_2.getOnlyHaveWifi is true and
 * the network type is not 1. Otherwise it fetches blogs for countryId and selectedKeyword, adds
 * all desktops to recentEntries, and sends 1 if the fetch returned a list or -1 if it returned
 * null.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;

final class TravelNotesDataLoadTask implements Runnable {

	private TravelNotesListActivity activity;
	
	TravelNotesDataLoadTask(TravelNotesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		// Clearing first leaves the list empty while the fetch runs; the fetch then replaces the
		// reference.
		if (this.activity.blogs != null) {
			this.activity.blogs.clear();
		}
		// One message is obtained up front, and exactly one branch sends it.
		Message msg = this.activity.contentLoader.obtainMessage();
		ServerApi connection = android.support.v4.a.a_2.connection(false, 0L);
		if (AppUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
			if (android.support.v4.a.a_2.getOnlyHaveWifi(this.activity.getApplicationContext())
					&& AppUtils.getNetworkType(this.activity.getApplicationContext()) != 1) {
				msg.what = 3;
				sendResult(msg);
			} else {
				this.activity.blogs = connection.getPoiBlogs(this.activity.countryId, this.activity.selectedKeyword);
				for (CountryInfo info : this.activity.desktopDao.getAllDesktops()) {
					this.activity.recentEntries.add(info);
				}
				// Only null counts as failure; an empty returned list still reports code 1.
				if (this.activity.blogs != null) {
					msg.what = 1;
				} else {
					msg.what = -1;
				}
				sendResult(msg);
			}
		} else {
			msg.what = 4;
			sendResult(msg);
		}
	}
	
	private void sendResult(Message msg) {
		this.activity.contentLoader.sendMessage(msg);
	}

}
