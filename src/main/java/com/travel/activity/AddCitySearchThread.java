/*
 * Fetches tag names for one query off the main thread and posts them to searchHandler. The query
 * is stored under keyword so the handler can drop replies for stale text. A null result is still
 * sent, as a message with no obj.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ApiDelegate;

import java.util.List;

final class AddCitySearchThread extends Thread {
	private String query;
	private AddCityActivity activity;

	AddCitySearchThread(AddCityActivity activity, String query) {
		this.activity = activity;
		this.query = query;
	}

	@Override
	public final void run() {
		List<String> searchList = new ApiDelegate().getPoiTags(0L, this.query);
		Message msg = this.activity.searchHandler.obtainMessage();
		msg.getData().putString("keyword", this.query);
		if (searchList != null)
			msg.obj = searchList;
		this.activity.searchHandler.sendMessage(msg);
	}
}
