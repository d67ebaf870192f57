/*
 * Opens a screen for a tapped map marker, chosen by the marker's p field. "Countries" opens
 * CountryListActivity with the country id and name, and "Dest" opens GoalActivity with the goal id
 * and name. "Points", and any other value including null, open PoiDetailActivity with the poi link
 * id, the subscription, the marker's lat and lon, and its contentId from q.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;

import org.osmdroid.c.b.d;
import org.osmdroid.views.a.p;

import com.brimeto.xyz.R;

final class FeatureMapMarkerClickListener implements d {

    final private FeatureMapActivity activity;

    FeatureMapMarkerClickListener(FeatureMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(p marker) {
        final Intent intent;
        final Bundle bundle;

        // Each branch checks p for null before equals, so a marker with no type falls through to
        // the poi detail branch.
        if (marker.p != null && marker.p.equals("Countries")) {
            intent = new Intent(activity.getApplicationContext(), CountryListActivity.class);
            bundle = new Bundle();
            bundle.putLong("countryId", marker.f);
            bundle.putString("countryName", marker.a);
        } else if (marker.p != null && marker.p.equals("Dest")) {
            intent = new Intent(activity.getApplicationContext(), GoalActivity.class);
            bundle = new Bundle();
            bundle.putLong("goalId", marker.f);
            bundle.putString("goalName", marker.a);
        } else if (marker.p != null && marker.p.equals("Points")) {
            intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
            bundle = new Bundle();
            bundle.putLong("poiLinkId", marker.f);
            bundle.putSerializable("sub", activity.subscription);
            bundle.putDouble("lat", marker.k);
            bundle.putDouble("lon", marker.l);
            bundle.putLong("contentId", marker.q);
        } else {
            intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
            bundle = new Bundle();
            bundle.putLong("poiLinkId", marker.f);
            bundle.putSerializable("sub", activity.subscription);
            bundle.putDouble("lat", marker.k);
            bundle.putDouble("lon", marker.l);
            bundle.putLong("contentId", marker.q);
        }

        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
    }
}
