/*
 * Opens FeatureMapActivity for the current feature. It first records a "click_map" event with the
 * destination name, feature name and screen name, then passes the coordinates, title, root poi id
 * as contentId, subscription, featureId and poi mark as extras.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brimeto.xyz.R;

final class FeatureMapOpenClickListener implements View.OnClickListener {

    final private FeatureContentActivity activity;

    FeatureMapOpenClickListener(FeatureContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Removing the listener from the clicked view means later taps on it do nothing until a
        // listener is set again.
        v.setOnClickListener(null);

        final Bundle extras = new Bundle();
        final Intent mapIntent = new Intent(activity.getApplicationContext(), FeatureMapActivity.class);
        android.support.v4.a.a_2.clickMap(activity.analytics, android.support.v4.a.a_2.getDestinationName(activity.poiMark), activity.name, "click_map", activity.screenName);
        extras.putDouble("lat", activity.lat);
        extras.putDouble("lon", activity.lon);
        extras.putString("title", activity.name);
        // feature must be non-null here, since its rootPoiId becomes the map's contentId.
        extras.putLong("contentId", activity.feature.rootPoiId);
        extras.putSerializable("sub", activity.subHolder);
        extras.putLong("featureId", activity.featureId);
        extras.putSerializable("poiMark", activity.poiMark);
        mapIntent.putExtras(extras);
        activity.startActivity(mapIntent);
        activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
    }
}
