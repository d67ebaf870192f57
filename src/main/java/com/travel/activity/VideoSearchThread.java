/*
 * Worker thread that looks up aliases for the current search text through getPoiAliases and posts
 * them in obj to activity.handler. Blank text or an empty connection ends it without a message.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class VideoSearchThread extends Thread {
	
	private VideoListActiviy activity;
	
	VideoSearchThread(VideoListActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String keyword = activity.searchInput.getText().toString();
		if (HtmlTextUtils.isBlank(keyword)) {
			return;
		}
    	ServerApi connection = android.support.v4.a.a_2.getConnection(activity.level, activity.countryId, activity);
    	if (AppUtils.isEmptyObject(connection)) {
    		return;
    	}
		List<String> results = connection.getPoiAliases(activity.countryId, keyword);
		// No keyword is attached to this message. A null result is still sent, with obj left null.
		Message msg = activity.handler.obtainMessage();
		if (results != null) {
			msg.obj = results;
			
		}
		activity.handler.sendMessage(msg);
	}
	
}
