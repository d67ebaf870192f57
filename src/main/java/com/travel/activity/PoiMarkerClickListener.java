package com.travel.activity;

import android.content.Intent;
import android.os.Bundle;

import com.brimeto.xyz.R;

/**
 * Opens a detail screen for the tapped marker, choosing the target by the string in p.
 */
final class PoiMarkerClickListener
    implements org.osmdroid.c.b.d
{
    private FavoritePoiMapActivity activity;

    PoiMarkerClickListener(FavoritePoiMapActivity paramFavoritePoiMapActivity)
    {
        this.activity = paramFavoritePoiMapActivity;
    }

    @Override
    public final void a(org.osmdroid.views.a.p paramMarker)
    {
        Intent localIntent;
        Bundle localBundle;
        // The match is case-sensitive. A null or unknown value opens the POI detail screen, the
        // same as "Points".
        if ((paramMarker.p != null) && (paramMarker.p.equals("Countries")))
        {
            localIntent = new Intent(this.activity.getApplicationContext(), CountryActivity.class);
            localBundle = new Bundle();
            // The id from f goes under a key that depends on the target: countryId, goalId or
            // poiLinkId.
            localBundle.putLong("countryId", paramMarker.f);
            localBundle.putString("countryName", paramMarker.a);
        }
        else if ((paramMarker.p != null) && (paramMarker.p.equals("Dest")))
        {
            localIntent = new Intent(this.activity.getApplicationContext(), GoalActivity.class);
            localBundle = new Bundle();
            localBundle.putLong("goalId", paramMarker.f);
            localBundle.putString("goalName", paramMarker.a);
        }
        else if ((paramMarker.p != null) && (paramMarker.p.equals("Points")))
        {
            localIntent = new Intent(this.activity.getApplicationContext(), PoiDetailActivity.class);
            localBundle = new Bundle();
            localBundle.putLong("poiLinkId", paramMarker.f);
            // POI targets also receive the coordinates from k and l and the content id from q.
            localBundle.putSerializable("sub", this.activity.getIntent().getSerializableExtra("sub"));
            localBundle.putDouble("lat", paramMarker.k);
            localBundle.putDouble("lon", paramMarker.l);
            localBundle.putLong("contentId", paramMarker.q);
        }
        else
        {
            localIntent = new Intent(this.activity.getApplicationContext(), PoiDetailActivity.class);
            localBundle = new Bundle();
            localBundle.putLong("poiLinkId", paramMarker.f);
            localBundle.putSerializable("sub", this.activity.getIntent().getSerializableExtra("sub"));
            localBundle.putDouble("lat", paramMarker.k);
            localBundle.putDouble("lon", paramMarker.l);
            localBundle.putLong("contentId", paramMarker.q);
        }
        // The transition is set right after startActivity so that it applies to this launch.
        localIntent.putExtras(localBundle);
        this.activity.startActivity(localIntent);
        this.activity.overridePendingTransition(R.anim.leftin, R.anim.rightout);
    }
}
