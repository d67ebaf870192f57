/*
 * Robolectric tests of the map screen that is reached from the home screen through a goal screen.
 * The shared static helper opens that map for id 64. One test taps the item whose f is 1002 twice
 * and then reads the intent Robolectric recorded as started. The other fits the view to the bounds
 * of three coordinates and checks that each projected point falls inside the view. It then lays
 * out the two nearer coordinates with 13 and then 18 passed to f().a, and checks each marker's
 * i().
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brimeto.online.shared.Cell;
import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.XYZMapView;
import org.osmdroid.views.a.m;
import org.osmdroid.views.a.n;
import org.osmdroid.views.a.p;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
	/**
	 * JUnit makes a new test instance for every test method, so each test gets its own AppHost.
	 */
	private final AppHost host = new AppHost();

	/**
	 * Both events share the same down time, and the up event is stamped 50 ms later at the same
	 * spot, so the pair forms a single short press.
	 */
	private void tap(XYZMapView map, p marker) {
		Point at = map.c().a(marker.e(), null);
		long now = SystemClock.uptimeMillis();
		// Just above the point: markers hang from it.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 4, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 4, 0));
		host.waitTenths(5);
	}

	/**
	 * Static and given the host as a parameter, so it has no tie to a test instance. It opens the
	 * goal for id 64, waits up to 4 s for it, and then expects the next screen to be a
	 * MapActivity.
	 */
	static MapActivity destinationMap(AppHost host, AddCityActivity home) {
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity paris = (GoalActivity) host.followNext(Duration.ofSeconds(4));
		// Every cell whose type is 2 is passed to onItem, not just the first one, so several such
		// cells mean several calls.
		for (Cell cell : paris.cellArray1) {
			if (cell.type == 2) {
				paris.onItem(cell);
			}
		}
		return (MapActivity) host.followNext(Duration.ofSeconds(4));
	}

	@Test
	public void theDestinationMapShowsItsPlacesAndASecondTapOpensOne() {
		MapActivity map = destinationMap(host, (AddCityActivity) host.start(Duration.ofSeconds(4)));

		// If several overlays are an m, the last one wins. If none is, markers stays null and the
		// first call on it throws NullPointerException.
		m<p> markers = null;
		for (n overlay : map.mapView.g()) {
			if (overlay instanceof m) {
				markers = (m<p>) overlay;
			}
		}
		assertEquals(3, markers.b_());

		// If no item has f equal to 1002, louvre stays null and tap throws when it calls e() on
		// it.
		p louvre = null;
		for (int i = 0; i < markers.b_(); i++) {
			if (markers.b(i).f == 1002L) {
				louvre = markers.b(i);
			}
		}
		tap(map.mapView, louvre);
		tap(map.mapView, louvre);
		// The intent is read only after both taps have run.
		Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
		// A missing extra comes back as the default 0, so the test fails against 1002 instead of
		// throwing.
		assertEquals(1002L, detail.getLongExtra("poiLinkId", 0));
	}

	/**
	 * Sets only lat and lon, and leaves every other field of the PoiMark at its default.
	 */
	private static com.brimeto.online.shared.PoiMark place(double lat, double lon) {
		com.brimeto.online.shared.PoiMark place = new com.brimeto.online.shared.PoiMark();
		place.lat = lat;
		place.lon = lon;
		return place;
	}

	@Test
	public void theMapFitsItsPlacesBoxAndHidesMarkersThatOverlapAtItsZoom() {
		XYZMapView map = destinationMap(host, (AddCityActivity) host.start(Duration.ofSeconds(4))).mapView;
		// The Louvre and its metro station, about 200 m apart, and the Eiffel Tower.
		java.util.List<com.brimeto.online.shared.PoiMark> places = java.util.Arrays.asList(place(48.8606, 2.3376),
				place(48.8623, 2.3364), place(48.8584, 2.2945));
		map.a(com.brimeto.util.MapUtils.boundsOf(places));
		host.pause(200);
		for (com.brimeto.online.shared.PoiMark place : places) {
			Point at = map.c().a(new org.osmdroid.util.GeoPoint(place.lat, place.lon), null);
			// Both edges are inclusive, so a point lying exactly on the view's border still counts
			// as inside.
			assertTrue(at.x >= 0 && at.x <= map.getWidth() && at.y >= 0 && at.y <= map.getHeight());
		}

		// Indices 0 and 1 only, the two near places; the third place is left out of the layout
		// checks.
		java.util.List<com.brimeto.online.shared.PoiMark> louvre = places.subList(0, 2);
		map.f().a(13);
		// If layoutMarkers returns no markers, the loop asserts nothing and the test passes.
		for (org.osmdroid.views.a.w marker : com.brimeto.util.MapUtils.layoutMarkers(com.brimeto.util.MapUtils.toOverlayItems(louvre), map)) {
			assertEquals(1, marker.i());
		}
		map.f().a(18);
		for (org.osmdroid.views.a.w marker : com.brimeto.util.MapUtils.layoutMarkers(com.brimeto.util.MapUtils.toOverlayItems(louvre), map)) {
			assertEquals(2, marker.i());
		}
	}
}
