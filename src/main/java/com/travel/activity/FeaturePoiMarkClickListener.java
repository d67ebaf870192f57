/*
 * Opens a detail screen when a map marker is tapped. The marker's p tag picks the target activity
 * and its extras. Each tap logs a click_poi analytics event with the destination name and
 * marker.d(), then starts the screen with the leftin/rightout transition.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.a_2;

import com.brimeto.xyz.R;

import org.osmdroid.c.b.d;
import org.osmdroid.views.a.p;

final class FeaturePoiMarkClickListener implements d {

    private FeaturePoiMapActivity activity;

    FeaturePoiMarkClickListener(FeaturePoiMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(p marker) {
        Intent intent;
        Bundle bundle;
        // "Countries" opens CountryActivity with marker.f and marker.a as countryId and
        // countryName. The null check comes first, so a marker without a tag falls through to the
        // last branch instead of throwing.
        if (marker.p != null && marker.p.equals("Countries")) {
            intent = new Intent(activity.getApplicationContext(), CountryActivity.class);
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
            bundle.putLong("contentId", activity.contentId);
        } else {
            intent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
            bundle = new Bundle();
            bundle.putLong("poiLinkId", marker.f);
            bundle.putSerializable("sub", activity.subscription);
            bundle.putDouble("lat", marker.k);
            bundle.putDouble("lon", marker.l);
            bundle.putLong("contentId", activity.contentId);
        }
        String name = a_2.getDestinationName(activity.poiMark);
        a_2.featureContentClickPoi(name, "地图", marker.d(),
                "click_poi", activity.analytics,
                activity.screenName);
        // Extras go on the intent only after the branch has filled the bundle, so every target
        // receives its own keys.
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
    }

}
