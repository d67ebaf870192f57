/*
 * Worker thread that looks up POI names for the text in searchInput and posts them to
 * activity.handler. It stops without sending anything when the text is blank or no connection is
 * returned.
 */
package com.travel.activity;

import android.os.Message;

import com.cx.api.ServerApi;
import com.brimeto.util.AppUtils;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class TravelNotesSearchThread extends Thread {
	
	private TravelNotesListActivity activity;
	
	TravelNotesSearchThread(TravelNotesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String keyword = activity.searchInput.getText().toString();
		if (HtmlTextUtils.isBlank(keyword)) {
			return;
		}
    	// The connection depends on displayMode and countryId; an empty one ends the search.
    	ServerApi connection = android.support.v4.a.a_2.getConnection(activity.displayMode, activity.countryId, activity);
    	if (AppUtils.isEmptyObject(connection)) {
    		return;
    	}
		List<String> results = connection.getPoiNames(activity.countryId, keyword);
		Message msg = activity.handler.obtainMessage();
		// The keyword goes with the reply, so TravelNotesSearchHandler can drop results for text
		// the user has since changed.
		msg.getData().putString("keyword", keyword);
		// A null result leaves obj null, which that handler ignores.
		if (results != null) {
			msg.obj = results;
		}
		activity.handler.sendMessage(msg);
	}
	
}
