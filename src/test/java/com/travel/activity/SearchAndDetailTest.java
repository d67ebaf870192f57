package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchAndDetailTest {
	private final AppHost host = new AppHost();

	@Test
	public void searchingACityNameListsTheCityAndAnEmptySearchListsNothing() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, SearchDataActivity.class, home).startWithKeyAndCountry("巴黎", 0);
		SearchDataActivity found = (SearchDataActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(1, found.poiItems.size());
		assertEquals(64L, found.poiItems.get(0).id);

		new ActivityNavigator(home, SearchDataActivity.class, home).startWithKeyAndCountry("zzz", 0);
		assertTrue(((SearchDataActivity) host.followNext(Duration.ofSeconds(3))).poiItems.isEmpty());
	}

	@Test
	public void aPlacesDetailShowsItsNameAndCoupon() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1003L, 64L, 48.86, 2.33);
		PoiDetailActivity orsay = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals("Musee d'Orsay", orsay.pois.get(0).link.nameEng);
		assertEquals(701, orsay.pois.get(0).detail.couponLink.couponIds.get(0).intValue());
	}
}
