/*
 * Feeds a GPS fix in Paris to the shadow LocationManager, then opens the destination map through
 * MapTest.destinationMap. The test finds the map's overlay of type l and checks that c() on it
 * starts true and flips with each click of the locate button.
 */
package com.travel.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.a.l;
import org.osmdroid.views.a.n;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** A class of its own: the app keeps the user's location in statics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocateTest {
	private final AppHost host = new AppHost();

	@Test
	public void inTheCityTheMapShowsTheUserAndTheLocateButtonTogglesIt() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(48.8606);
		here.setLongitude(2.3376);
		here.setTime(System.currentTimeMillis());
		// The fix is simulated before the map opens, so it is already present when the map first
		// starts.
		Shadows.shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
		MapActivity map = MapTest.destinationMap(host, home);
		l location = null;
		// The last overlay of type l in g() is kept; if there is none, location stays null and the
		// c() call below throws.
		for (n overlay : map.mapView.g()) {
			if (overlay instanceof l) {
				location = (l) overlay;
			}
		}
		assertTrue(location.c());
		host.screenshot(map);

		map.locationButton.performClick();
		assertFalse(location.c());
		map.locationButton.performClick();
		assertTrue(location.c());
	}
}
