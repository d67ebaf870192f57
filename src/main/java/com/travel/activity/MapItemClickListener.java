/*
 * Opens a detail screen when a map marker is tapped, choosing the target activity from the
 * marker's p string. Each branch builds an Intent with a Bundle of extras. Every path then passes
 * a click_poi event to clickPoi, attaches the bundle and starts the activity with a slide
 * transition.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brimeto.xyz.R;

/**
 * 地图marker点击事件
 */
final class MapItemClickListener implements org.osmdroid.c.b.d {

    private MapActivity activity;

    MapItemClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(org.osmdroid.views.a.p itemClicked) {

        Intent detailIntent;
        Bundle mBundle;

        // A null check comes before each equals, so a null p falls through to the last branch.
        // Countries opens CountryActivity, with f under countryId and a under countryName.
        if (itemClicked.p != null && itemClicked.p.equals("Countries")) {
            detailIntent = new Intent(activity.getApplicationContext(), CountryActivity.class);
            mBundle = new Bundle();
            mBundle.putLong("countryId", itemClicked.f);
            mBundle.putString("countryName", itemClicked.a);

        } else if (itemClicked.p != null && itemClicked.p.equals("Dest")) {
            detailIntent = new Intent(activity.getApplicationContext(), GoalActivity.class);
            mBundle = new Bundle();
            mBundle.putLong("goalId", itemClicked.f);
            mBundle.putString("goalName", itemClicked.a);
        } else if (itemClicked.p != null && itemClicked.p.equals("Points")) {
            detailIntent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
            mBundle = new Bundle();
            mBundle.putLong("poiLinkId", itemClicked.f);
            mBundle.putSerializable("sub", activity.subtype);
            mBundle.putDouble("lat", itemClicked.k);
            mBundle.putDouble("lon", itemClicked.l);
            mBundle.putLong("contentId", activity.contentId);
        } else {
            detailIntent = new Intent(activity.getApplicationContext(), PoiDetailActivity.class);
            mBundle = new Bundle();
            mBundle.putLong("poiLinkId", itemClicked.f);
            mBundle.putSerializable("sub", activity.subtype);
            mBundle.putDouble("lat", itemClicked.k);
            mBundle.putDouble("lon", itemClicked.l);
            mBundle.putLong("contentId", activity.contentId);
        }
        // The city name comes from the activity's selectedPoi, not from the tapped marker. So
        // every click on one map passes the same cityName to clickPoi.
        String cityName = android.support.v4.a.a_2.getDestinationName(activity.selectedPoi);
        android.support.v4.a.a_2.clickPoi(activity.analytics, cityName, "地图", itemClicked.d(), "click_poi",
                activity.screenName);
        detailIntent.putExtras(mBundle);
        activity.startActivity(detailIntent);
        //设置转场动画
        activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
    }


}
