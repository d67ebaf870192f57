/*
 * Opens a detail screen for a tapped route marker, chosen by its p tag: 'Countries' goes to
 * CountryActivity and 'Dest' to GoalActivity, each with f and a, while 'Points', other tags and a
 * null tag go to PoiDetailActivity with f, k, l and contentId. No analytics event is logged here.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brimeto.xyz.R;

final class ShowLineMarkerClickListener implements org.osmdroid.c.b.d {
	private ShowLineActivity activity;
	
	ShowLineMarkerClickListener(ShowLineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(org.osmdroid.views.a.p marker) {
		Bundle extras;
		Intent intent;
		// The null check keeps an untagged marker from throwing and sends it to the final branch.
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
		} else if (marker.p != null	&& marker.p.equals("Points")) {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			extras = new Bundle();
			extras.putLong("poiLinkId", marker.f);
			// The sub extra is copied from the Intent that started this activity, so the detail
			// screen receives null if the launcher supplied none.
			extras.putSerializable("sub", activity.getIntent().getSerializableExtra("sub"));
			extras.putDouble("lat", marker.k);
			extras.putDouble("lon", marker.l);
			extras.putLong("contentId", activity.contentId);
		} else {
			intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
			extras = new Bundle();
			extras.putLong("poiLinkId", marker.f);
			extras.putSerializable("sub", activity.getIntent().getSerializableExtra("sub"));
			extras.putDouble("lat", marker.k);
			extras.putDouble("lon", marker.l);
			extras.putLong("contentId", activity.contentId);
		}
		intent.putExtras(extras);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
	}
}
