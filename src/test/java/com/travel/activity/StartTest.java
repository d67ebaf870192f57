/*
 * Robolectric tests of launching the app. The first launch must leave exactly three desktop cards,
 * with the listed ids, types and names in that order. A second launch through a fresh AppHost must
 * not add any more cards. The other test empties desktop_info on the server, opens the home screen
 * again, and requires that the stored desktop settings and the cached ones are still present.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brimeto.util.CountryInfo;
import com.cx.data.DesktopDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void firstLaunchSeedsTheWorldCardsOnceAndOpensTheHome() {
		// A local AppHost rather than a field, because this test starts the app twice with two
		// separate hosts.
		Activity home = new AppHost().start(Duration.ofSeconds(3));

		assertTrue(home instanceof AddCityActivity);
		List<CountryInfo> cards = new DesktopDao(RuntimeEnvironment.getApplication()).getAllDesktops();
		assertEquals(3, cards.size());
		assertEquals(64L, cards.get(0).id);
		assertEquals(1, cards.get(0).type);
		assertEquals("Paris", cards.get(0).poiNameEng);
		assertEquals(2, cards.get(1).type);
		assertEquals(-1L, cards.get(2).id);
		assertEquals("国家", cards.get(2).poiNameChs);

		// The count must still be three after the second launch, so repeated seeding must not
		// duplicate cards.
		new AppHost().start(Duration.ofSeconds(3));
		assertEquals(3, new DesktopDao(RuntimeEnvironment.getApplication()).getAllDesktops().size());
	}

	@Test
	public void aHomeThatCannotFetchItsSettingsKeepsTheStoredOnes() throws Exception {
		AppHost host = new AppHost();
		host.start(Duration.ofSeconds(3));
		try (java.sql.Connection server = AppHost.serverDatabase();
				java.sql.Statement sql = server.createStatement()) {
			// Deletes every row, so the server has no desktop settings to return when the home
			// screen opens again.
			sql.execute("delete from desktop_info");
		}
		// An explicit intent for AddCityActivity, started through the same host after the first
		// start.
		AddCityActivity home = (AddCityActivity) host.follow(new android.content.Intent(RuntimeEnvironment.getApplication(), AddCityActivity.class));
		host.waitTenths(30);
		// Both the field and DesktopCache must be non-null after the 30-tenth wait.
		assertNotNull(home.desktopInfo);
		assertNotNull(new org.cache.desktop.DesktopCache(home).get());
	}
}
