package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class TravelNotesSearchHandler extends Handler {
	
	private TravelNotesListActivity activity;
	
	TravelNotesSearchHandler(TravelNotesListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// Null obj marks a failed search, and a reply for text that is no longer in the box is
		// late; the panel and previous results are left as they were.
		if (msg.obj == null || !activity.searchInput.getText().toString().equals(msg.getData().getString("keyword"))) {
			return;
		}
		activity.nameList.setVisibility(View.VISIBLE);
		// searchResults and the adapter hold the same list, so TravelNotesNameItemClickListener
		// positions index into it.
		activity.nameItems = (List<String>) msg.obj;
		activity.nameAdapter.setNames(activity.nameItems);
		activity.nameAdapter.notifyDataSetChanged();
	}

}
