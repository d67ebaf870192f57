/*
 * Takes the string at the tapped position in suggestions and passes it, with the row view, to
 * selectKeyword. The position must be a valid index.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class VideoKeyItemClickListener implements AdapterView.OnItemClickListener {
	
	private VideoListActiviy activity;
	
	VideoKeyItemClickListener(VideoListActiviy activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int postion, long arg3) {
		String key = this.activity.suggestions.get(postion);
		this.activity.selectKeyword(key, view);
	}

}
