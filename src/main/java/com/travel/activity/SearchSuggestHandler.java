package com.travel.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimeto.util.AppUtils;

import java.util.List;

final class SearchSuggestHandler extends Handler {

	private NearByListActivity activity;
	
	SearchSuggestHandler(NearByListActivity activity) {
		this.activity = activity;
	}
	
    @SuppressLint("NewApi")
	public final void handleMessage(final Message msg) {
		// Suggestions are applied only while the cursor is visible and the box still holds the text
		// they were fetched for, so late results are dropped; list height is sized to the count
		// first.
		if (msg.obj != null && activity.searchInput.isCursorVisible()
				&& activity.searchInput.getText().toString().equals(msg.getData().getString("keyword"))) {
			activity.recentKeywords = (List) msg.obj;
			activity.historyAdapter.setNames(activity.recentKeywords);
			AppUtils.adjustListHeight(BaseActivity.screenWidth,
					activity.recentKeywords.size(), activity.historyList);
			activity.historyList.setVisibility(View.VISIBLE);
			activity.historyAdapter.notifyDataSetChanged();
		}
	}
}
