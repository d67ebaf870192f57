/*
 * Forwards the tapped row position to VideoListActiviy.onItemClick; the view and row id are not
 * used.
 */
package com.travel.activity;

import android.view.View;
import android.widget.AdapterView;

final class VideoItemClickListener implements AdapterView.OnItemClickListener {

	private VideoListActiviy activity;
	
	VideoItemClickListener(VideoListActiviy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int postion, long arg3) {
		this.activity.onItemClick(postion);
	}
	

}
