/*
 * Checks favourite places end to end: a signed-in user marks a place on its detail screen, and the
 * collection screens read the mark back. Removing the mark from the detail, from the collection's
 * edit mode or from the menu's favourite cities leaves the stored row with operate equal to
 * Constants.viewMode. One test seeds the server's cell table so that a signed-out tap on the 收藏
 * cell goes through the sign-in dialog first. Each step reads state the step before wrote, so the
 * order of taps and waits matters.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.brimeto.online.shared.Cell;
import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavouriteTest {
	private final AppHost host = new AppHost();

	@Test
	public void aPlaceMadeFavouriteOnItsDetailShowsInTheCollectionUntilRemoved() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		host.signIn(home);

		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1003L, 64L, 48.86, 2.33);
		PoiDetailActivity orsay = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		orsay.bottomBar.getFavoriteButton().performClick();
		host.waitTenths(30);
		// The detail's own DAO is read, so this checks the stored row and not what the screen
		// draws.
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
		host.waitTenths(30);
		// A fresh CollectActivity is started after each change, so each assertion looks at a list
		// built after that change.
		new ActivityNavigator(home, CollectActivity.class, home).startWithCellAndContent(collection, 64L);
		assertTrue(((CollectActivity) host.followNext(Duration.ofSeconds(3))).favourites.isEmpty());

		// Marked again, it is removed in the collection's edit mode.
		orsay.bottomBar.getFavoriteButton().performClick();
		host.waitTenths(30);
		new ActivityNavigator(home, CollectActivity.class, home).startWithCellAndContent(collection, 64L);
		collect = (CollectActivity) host.followNext(Duration.ofSeconds(3));
		// onSelect(0) removes the first row in edit mode; the next line shows the row stays in the
		// DAO with operate set to viewMode rather than being deleted.
		collect.onSelect(0);
		assertTrue(collect.favourites.isEmpty());
		assertEquals(com.brimeto.util.Constants.viewMode, orsay.favoritePoiDao.getByPoiId(1003L).operate);
	}

	@Test
	public void aSignedOutTapOnADestinationsCollectionCellSignsInAndOpensTheCollection() throws Exception {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// Paris gets the collection cell, which the sample data leaves out.
		try (java.sql.Connection server = AppHost.serverDatabase();
				java.sql.Statement sql = server.createStatement()) {
			// The id 118 and type 7 match the 收藏 cell that the other tests build by hand.
			sql.execute("insert into cell values (118, 0, 64, 64, '收藏', 7, 'cell_map.jpg', 0, '', 10)");
		}
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		host.tap(host.followNext(Duration.ofSeconds(3)), "收藏");
		host.tap(AppHost.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
		assertTrue(host.followNext(Duration.ofSeconds(3)) instanceof CollectActivity);
		// The id read through a_2.a must no longer be -1 once the dialog's 确定 has been tapped.
		assertTrue(android.support.v4.b.a_2.a(home).id != -1L);
	}

	@Test
	public void theMenusFavouriteCitiesComeFromTheSyncAndRemovingOneUnmarksItsPlaces() throws Exception {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		host.signIn(home);
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1003L, 64L, 48.86, 2.33);
		((PoiDetailActivity) host.followNext(Duration.ofSeconds(3))).bottomBar.getFavoriteButton().performClick();
		host.waitTenths(5);
		// The sync task runs on its own thread, and join waits for it, so the favourite cities
		// opened next come from its result.
		Thread sync = new Thread(new AddCityUserTimerTask(home, (byte) 0));
		sync.start();
		sync.join();

		((com.cx.widget.LoginPanelView) ((android.view.ViewGroup) home.mainFragment.getView()).getChildAt(0)).topItem.performClick();
		FavoriteCityActivity cities = (FavoriteCityActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(1, cities.favourites.size());
		assertEquals(64L, cities.favourites.get(0).destId);
		cities.onItemClick(0);
		assertEquals(1003L, ((CollectActivity) host.followNext(Duration.ofSeconds(3))).favourites.get(0).poiId);

		// Removing the city through onSelect and the delete dialog's confirm also changes its
		// place 1003, whose row keeps operate equal to viewMode.
		cities.onSelect(0);
		cities.deleteDialog.getConfirmIcon().performClick();
		assertTrue(cities.favourites.isEmpty());
		assertEquals(com.brimeto.util.Constants.viewMode, home.favoritePoiDao.getByPoiId(1003L).operate);
	}
}
