package com.travel.activity;

import android.os.Handler;
import android.os.Message;

import com.brimeto.util.AppUtils;
import com.brimeto.util.HtmlTextUtils;

import java.util.List;

final class AddCitySearchHandler extends Handler {
	private AddCityActivity activity;

	AddCitySearchHandler(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Results are dropped if the search box was emptied while the request ran, so a late reply
		// cannot reopen the list.
		if ((msg.obj != null)
				&& (!HtmlTextUtils.isBlank(this.activity.searchEdit.getText().toString()))) {
			this.activity.searchResults = ((List<String>) msg.obj);
			AppUtils.adjustListHeight(BaseActivity.screenWidth, this.activity.searchResults.size(),
					this.activity.searchListView);
			this.activity.searchAdapter.setItems(this.activity.searchResults);
			this.activity.searchAdapter.notifyDataSetChanged();
			// 0 is View.VISIBLE.
			this.activity.searchListView.setVisibility(0);
		}
	}
}
