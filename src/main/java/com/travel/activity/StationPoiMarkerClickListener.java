/*
 * Opens a detail screen when a map marker is tapped, choosing the target by the marker's p value.
 * "Countries" opens CountryActivity, "Dest" opens GoalActivity, and any other value opens
 * PoiDetailActivity. Field f is passed as the id and field a as the name. POI screens also get
 * this activity's "sub" extra, fields k and l as lat and lon, and contentId. Before starting, the
 * tap is reported through a_2.featureContentClickPoi with the destination name of selectedMark.
 */
package com.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brimeto.xyz.R;

final class StationPoiMarkerClickListener implements org.osmdroid.c.b.d {
	
	private StationPoiMapActivity activity;
	
	StationPoiMarkerClickListener(StationPoiMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(org.osmdroid.views.a.p marker) {
		Context context = this.activity.getApplicationContext();
		Intent intent = null;
		Bundle bundle = null;
		// The null check comes before equals, so a marker with no p falls through to the POI path
		// instead of throwing.
		if (marker.p != null && marker.p.equals("Countries")) {
			intent = new Intent(context, CountryActivity.class);
			bundle = new Bundle();
			bundle.putLong("countryId", marker.f);
			bundle.putString("countryName", marker.a);
		} else if (marker.p != null && marker.p.equals("Dest")) {
			intent = new Intent(context, GoalActivity.class);
			bundle = new Bundle();
			bundle.putLong("goalId", marker.f);
			bundle.putString("goalName", marker.a);
		} else if (marker.p != null && marker.p.equals("Points")) {
			intent = new Intent(context, PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", marker.f);
			bundle.putSerializable("sub", this.activity.getIntent().getSerializableExtra("sub"));
			bundle.putDouble("lat", marker.k);
			bundle.putDouble("lon", marker.l);
			bundle.putLong("contentId", this.activity.contentId);
		} else {
			intent = new Intent(context, PoiDetailActivity.class);
			bundle = new Bundle();
			bundle.putLong("poiLinkId", marker.f);
			bundle.putSerializable("sub", this.activity.getIntent().getSerializableExtra("sub"));
			bundle.putDouble("lat", marker.k);
			bundle.putDouble("lon", marker.l);
			bundle.putLong("contentId", this.activity.contentId);
		}
		
		String destName = android.support.v4.a.a_2.getDestinationName(this.activity.selectedMark);
		android.support.v4.a.a_2.featureContentClickPoi(destName, this.activity.title, marker.d(), "click_poi", this.activity.analytics, this.activity.screenName);
		
		// intent and bundle are non-null here because every branch assigns both.
		intent.putExtras(bundle);
		this.activity.startActivity(intent);
		// Called right after startActivity so the custom enter and exit animations replace the
		// default transition.
		this.activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
	}
}
