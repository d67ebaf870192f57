/*
 * Takes the string at the tapped position in historyList, which the search handler fills, and
 * passes it with the row view to selectKeyword.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class VideoNameItemClickListener implements AdapterView.OnItemClickListener {

	private VideoListActiviy activity;
	
	VideoNameItemClickListener(VideoListActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int postion, long arg3) {
		String key = this.activity.historyList.get(postion);
		this.activity.selectKeyword(key, view);
	}

}
