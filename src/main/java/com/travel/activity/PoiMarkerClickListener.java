/*
 * Marker tap handler that picks a target screen by the marker's p string and starts it with a
 * bundle of the marker's fields, using the leftin and rightout animations. "Countries" opens
 * CountryActivity with countryId and countryName. "Dest" opens GoalActivity with goalId and
 * goalName. "Points" or any other value, null included, opens PoiDetailActivity.
 */
package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brimeto.xyz.R;

final class PoiMarkerClickListener
    implements org.osmdroid.c.b.d
{
    private FavoritePoiMapActivity activity;

    PoiMarkerClickListener(FavoritePoiMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void a(org.osmdroid.views.a.p marker)
    {
        Intent localIntent;
        Bundle localBundle;
        // p is checked for null first, so a marker without p falls through to the last branch
        // instead of throwing.
        if ((marker.p != null) && (marker.p.equals("Countries")))
        {
            localIntent = new Intent(this.activity.getApplicationContext(), CountryActivity.class);
            localBundle = new Bundle();
            localBundle.putLong("countryId", marker.f);
            localBundle.putString("countryName", marker.a);
        }
        else if ((marker.p != null) && (marker.p.equals("Dest")))
        {
            localIntent = new Intent(this.activity.getApplicationContext(), GoalActivity.class);
            localBundle = new Bundle();
            localBundle.putLong("goalId", marker.f);
            localBundle.putString("goalName", marker.a);
        }
        else if ((marker.p != null) && (marker.p.equals("Points")))
        {
            localIntent = new Intent(this.activity.getApplicationContext(), PoiDetailActivity.class);
            localBundle = new Bundle();
            localBundle.putLong("poiLinkId", marker.f);
            // The sub extra is copied from this activity's own intent, so the detail screen gets
            // whatever this map was opened with, or null.
            localBundle.putSerializable("sub", this.activity.getIntent().getSerializableExtra("sub"));
            localBundle.putDouble("lat", marker.k);
            localBundle.putDouble("lon", marker.l);
            localBundle.putLong("contentId", marker.q);
        }
        else
        {
            localIntent = new Intent(this.activity.getApplicationContext(), PoiDetailActivity.class);
            localBundle = new Bundle();
            localBundle.putLong("poiLinkId", marker.f);
            localBundle.putSerializable("sub", this.activity.getIntent().getSerializableExtra("sub"));
            localBundle.putDouble("lat", marker.k);
            localBundle.putDouble("lon", marker.l);
            localBundle.putLong("contentId", marker.q);
        }
        localIntent.putExtras(localBundle);
        this.activity.startActivity(localIntent);
        // Called right after startActivity so that the transition applies to this launch.
        this.activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
    }
}
