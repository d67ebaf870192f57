package com.travel.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brimeto.util.AppUtils;

import java.util.List;

final class AddCitySearchHandler extends Handler {
	private AddCityActivity activity;

	AddCitySearchHandler(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Results are dropped if the search box was changed or emptied while the request ran, so a
		// late reply cannot reopen the list.
		if ((msg.obj != null)
				&& (this.activity.searchInput.getText().toString().equals(msg.getData().getString("keyword")))) {
			this.activity.recentNames = ((List<String>) msg.obj);
			AppUtils.adjustListHeight(BaseActivity.screenWidth, this.activity.recentNames.size(),
					this.activity.recentList);
			this.activity.recentAdapter.setNames(this.activity.recentNames);
			this.activity.recentAdapter.notifyDataSetChanged();
			this.activity.recentList.setVisibility(View.VISIBLE);
		}
	}
}
