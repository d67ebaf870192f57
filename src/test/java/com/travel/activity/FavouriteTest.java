package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.brimeto.online.shared.Cell;
import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouriteTest {
	private final AppHost host = new AppHost();

	private void wait(int tenths) {
		for (int i = 0; i < tenths; i++) {
			host.pause(100);
		}
	}

	@Test
	public void aPlaceMadeFavouriteOnItsDetailShowsInTheCollectionUntilRemoved() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		home.loginLayout.getLoginIcon().performClick();
		wait(30);

		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1003L, 64L, 48.86, 2.33);
		PoiDetailActivity orsay = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		orsay.bottomBar.getFavoriteButton().performClick();
		wait(30);
		assertTrue(orsay.favoritePoiDao.getByPoiId(1003L) != null);

		Cell collection = new Cell();
		collection.name = "收藏";
		collection.type = 7;
		new ActivityNavigator(home, CollectActivity.class, home).startWithCellAndContent(collection, 64L);
		CollectActivity collect = (CollectActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(1, collect.favourites.size());
		assertEquals(1003L, collect.favourites.get(0).poiId);

		// A second tap on the detail removes it again.
		orsay.bottomBar.getFavoriteButton().performClick();
		wait(30);
		new ActivityNavigator(home, CollectActivity.class, home).startWithCellAndContent(collection, 64L);
		assertTrue(((CollectActivity) host.followNext(Duration.ofSeconds(3))).favourites.isEmpty());
	}
}
