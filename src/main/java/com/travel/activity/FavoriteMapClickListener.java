package com.travel.activity;

import android.view.View;

import com.brimeto.util.ActivityNavigator;

/**
 * Opens the favourite-poi map for the activity's contentId, coordinates and poiMark; the clicked
 * view loses its listener first, so later taps on it do nothing.
 */
final class FavoriteMapClickListener implements View.OnClickListener {
	private CollectActivity activity;

	FavoriteMapClickListener(CollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		v.setOnClickListener(null);
		new ActivityNavigator(activity, FavoritePoiMapActivity.class, activity).startWithPoiMark(activity.contentId, activity.lat, activity.lon, activity.poiMark);
	}
}
