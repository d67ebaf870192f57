/*
 * Thread that fetches tag suggestions for the current search text and sends them to
 * refreshHandler. The text is stored under the "keyword" data key so a receiver can drop results
 * that no longer match the input.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class SearchSuggestThread extends Thread {

	private NearByListActivity activity;

	SearchSuggestThread(NearByListActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		String keyword = activity.searchInput.getText().toString();
		// Blank text sends nothing, and so does an empty connection.
		if (!HtmlTextUtils.isBlank(keyword)) {
			ServerApi connection = android.support.v4.a.a_2.getConnection(
					activity.sortType, activity.contentId, activity);
			if (!AppUtils.isEmptyObject(connection)) {
				List<String> list = connection.getPoiTags(0L, keyword);
				Message msg = activity.refreshHandler.obtainMessage();
				msg.getData().putString("keyword", keyword);
				// A null list still sends the message, with obj left null.
				if (list != null) {
					msg.obj = list;
				}
				activity.refreshHandler.sendMessage(msg);
			}
		}
	}
}
