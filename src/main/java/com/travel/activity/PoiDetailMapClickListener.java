/*
 * Opens FeaturePoiMapActivity for the selected POI after logging a click_map event, passing its
 * coordinates, contentId, subInfo and the whole PoiData.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimeto.util.PoiData;
import com.brimeto.xyz.R;

final class PoiDetailMapClickListener implements View.OnClickListener {
	private PoiDetailActivity activity;
	
	PoiDetailMapClickListener(PoiDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// The listener removes itself first, so later taps on this view do nothing, even when no
		// entry is found.
		view.setOnClickListener(null);
		if (activity.poiDataMap.get(activity.selectedIndex) != null) {
			android.support.v4.a.a_2.clickMap(activity.analytics, 
					android.support.v4.a.a_2.getDestinationName(activity.poiMark), 
					activity.name, 
					"click_map", 
					activity.screenName);
			Intent intent = new Intent(activity.getApplicationContext(), FeaturePoiMapActivity.class);
			// The coordinates are also stored on the activity's lat and lon fields before being
			// put into the extras.
			activity.lat = ((PoiData) activity.poiDataMap.get(activity.selectedIndex)).detail.lat;
			activity.lon = ((PoiData) activity.poiDataMap.get(activity.selectedIndex)).detail.lon;
			PoiData detail = (PoiData) activity.poiDataMap.get(activity.selectedIndex);
			Bundle extras = new Bundle();
			extras.putDouble("lat", activity.lat);
			extras.putDouble("lon", activity.lon);
			extras.putLong("contentId", activity.contentId);
			extras.putSerializable("sub", activity.subInfo);
			// PoiData is sent whole through putSerializable, so it must stay Serializable.
			extras.putSerializable("poiDetail", detail);
			intent.putExtras(extras);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
		}
	}
}
