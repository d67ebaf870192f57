/*
 * Each test opens one map screen from its parent screen, such as a category list, a place detail,
 * a station, the collection or a feature, and follows the started intent. It then compares the ids
 * that marked collects from the map's overlays with the places that screen should mark. The detail
 * helper opens a place of destination 64 at a fixed position and is the starting screen of most
 * tests.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;

import com.brimeto.online.shared.Cell;
import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.XYZMapView;
import org.osmdroid.views.a.m;
import org.osmdroid.views.a.n;
import org.osmdroid.views.a.p;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

/** The map screens other than the destination's, each opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapScreensTest {
	private final AppHost host = new AppHost();

	/** The ids of the places the map marks. */
	@SuppressWarnings("unchecked")
	private static Set<Long> marked(XYZMapView map) {
		// A TreeSet makes the comparison ignore order, and two markers for one place count once.
		Set<Long> ids = new TreeSet<Long>();
		for (n overlay : map.g()) {
			// Only overlays of type m are read: i loops from 0 to below b_(), adding f of each
			// b(i); a map with no such overlay yields an empty set.
			if (overlay instanceof m) {
				m<p> markers = (m<p>) overlay;
				for (int i = 0; i < markers.b_(); i++) {
					ids.add(markers.b(i).f);
				}
			}
		}
		return ids;
	}

	private PoiDetailActivity detail(AddCityActivity home, long poiId) {
		// Every detail is opened for destination 64 at 48.86, 2.33, whatever the place.
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(poiId, 64L, 48.86, 2.33);
		return (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
	}

	@Test
	public void aCategoryListsMapMarksItsPlaces() {
		NearByListActivity food = host.category((AddCityActivity) host.start(Duration.ofSeconds(4)), "美食");
		food.filterBar.mapTab.performClick();
		NearByMapActivity map = (NearByMapActivity) host.followNext(Duration.ofSeconds(3));
		Set<Long> expected = new TreeSet<Long>();
		for (com.brimeto.online.shared.PoiMark place : food.pois) {
			expected.add(place.id);
		}
		// The expected ids come from the list's own pois, so the map must mark exactly the places
		// the list shows.
		assertEquals(expected, marked(map.mapView));
	}

	@Test
	public void aPlacesMapMarksThePlace() {
		PoiDetailActivity orsay = detail((AddCityActivity) host.start(Duration.ofSeconds(4)), 1003L);
		orsay.titleBar.getRightContainer().performClick();
		FeaturePoiMapActivity map = (FeaturePoiMapActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(new TreeSet<Long>(java.util.Arrays.asList(1003L)), marked(map.mapView));
	}

	@Test
	public void aPlacesStationOpensOnTheStationMap() {
		PoiDetailActivity louvre = detail((AddCityActivity) host.start(Duration.ofSeconds(4)), 1002L);
		// onIntValue(0) picks the place's first station; its map marks both the place 1002 and the
		// station 1012.
		louvre.onIntValue(0);
		StationPoiMapActivity map = (StationPoiMapActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(new TreeSet<Long>(java.util.Arrays.asList(1002L, 1012L)), marked(map.mapView));
	}

	@Test
	public void aStationsLineOpensWithItsStations() {
		PoiDetailActivity station = detail((AddCityActivity) host.start(Duration.ofSeconds(4)), 1012L);
		// onCode(0) picks the station's first line, and its map marks that line's stations 1011
		// and 1012.
		station.onCode(0);
		ShowLineActivity line = (ShowLineActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(new TreeSet<Long>(java.util.Arrays.asList(1011L, 1012L)), marked(line.mapView));
	}

	@Test
	public void theFavouritesMapMarksTheCollection() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		host.signIn(home);
		detail(home, 1003L).bottomBar.getFavoriteButton().performClick();
		// The pause lets the favourite be stored before the collection opens and reads it.
		host.pause(500);
		Cell collection = new Cell();
		collection.name = "收藏";
		collection.type = 7;
		new ActivityNavigator(home, CollectActivity.class, home).startWithCellAndContent(collection, 64L);
		CollectActivity collect = (CollectActivity) host.followNext(Duration.ofSeconds(3));
		collect.titleBar.getRightContainer().performClick();
		FavoritePoiMapActivity map = (FavoritePoiMapActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(new TreeSet<Long>(java.util.Arrays.asList(1003L)), marked(map.mapView));
	}

	@Test
	public void aFeaturesMapMarksThePlacesOfItsPapers() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, FeatureContentActivity.class, home).startFeature(501L, "巴黎的博物馆", 64L, 48.86, 2.35, null, false);
		FeatureContentActivity feature = (FeatureContentActivity) host.followNext(Duration.ofSeconds(3));
		feature.titleBar.getRightContainer().performClick();
		FeatureMapActivity map = (FeatureMapActivity) host.followNext(Duration.ofSeconds(3));
		// Feature 501's papers link the places 1002 and 1003, and the map must mark both.
		assertEquals(new TreeSet<Long>(java.util.Arrays.asList(1002L, 1003L)), marked(map.mapView));
	}
}
