/*
 * Opens a detail screen for a tapped map marker, chosen by its p tag, after logging a click_poi
 * event. 'Countries' opens CountryActivity and 'Dest' opens GoalActivity, each with the marker's f
 * and a values; 'Points', any other tag and a null tag open PoiDetailActivity with f, the
 * activity's subscription, k, l and contentId.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brimeto.xyz.R;

final class NearByMarkerClickListener implements org.osmdroid.c.b.d {
	private NearByMapActivity activity;
	
	NearByMarkerClickListener(NearByMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(org.osmdroid.views.a.p marker) {
		Bundle extras;
		Intent intent;
		// The null check comes first, so an untagged marker reaches the final branch instead of
		// throwing.
		if (marker.p != null && marker.p.equals("Countries")) {
			intent = new Intent(activity.getApplicationContext(), CountryActivity.class);
			extras = new Bundle();
			extras.putLong("countryId", marker.f);
			extras.putString("countryName", marker.a);
		} else if (marker.p != null && marker.p.equals("Dest")) {
			intent = new Intent(activity.getApplicationContext(), GoalActivity.class);
			extras = new Bundle();
			extras.putLong("goalId", marker.f);
			extras.putString("goalName", marker.a);
		} else if (marker.p != null && marker.p.equals("Points")) {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			extras = new Bundle();
			extras.putLong("poiLinkId", marker.f);
			extras.putSerializable("sub", activity.subscription);
			extras.putDouble("lat", marker.k);
			extras.putDouble("lon", marker.l);
			extras.putLong("contentId", activity.contentId);
		} else {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			extras = new Bundle();
			extras.putLong("poiLinkId", marker.f);
			extras.putSerializable("sub", activity.subscription);
			extras.putDouble("lat", marker.k);
			extras.putDouble("lon", marker.l);
			extras.putLong("contentId", activity.contentId);
		}
		// Analytics are logged before the transition, using the activity's selected mark for the
		// destination name and marker.d() as the item.
		android.support.v4.a.a_2.clickPoi(activity.analytics, 
				android.support.v4.a.a_2.getDestinationName(activity.selectedMark), 
				"地图", 
				marker.d(), 
				"click_poi", 
				activity.screenName);
		intent.putExtras(extras);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
	}
}
