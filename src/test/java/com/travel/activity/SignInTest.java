/*
 * Robolectric tests of signed-in behaviour against a server database that the tests reach over
 * JDBC. One test requires a positive id from a_2.a after sign-in and -1 after the session cache is
 * cleared. Another favourites item 1003, puts a favourite and a bookmark straight into the server
 * tables, and runs the sync task on its own thread. It then checks both sides. The share tests
 * check the uploaded text and image of a signed-in share, and the toast shown when position 1 is
 * chosen without signing in.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimeto.online.shared.UserFavoriteFeature;
import com.brimeto.online.shared.UserFavoritePoiV32;
import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.sql.Connection;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {
	private final AppHost host = new AppHost();

	/**
	 * Order matters: the home screen must be started before host.signIn gets it.
	 */
	private AddCityActivity signIn() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		host.signIn(home);
		return home;
	}

	@Test
	public void signingInStoresTheServersUserAndSigningOutClearsIt() {
		AddCityActivity home = signIn();
		host.screenshot(home);
		assertTrue(android.support.v4.b.a_2.a(home).id > 0);
		assertTrue(home.sinaLogin.getAccessToken().weiboToken.isSessionValid());

		home.sinaLogin.clearSessionCache();
		// Compared as a long, so the id must be exactly -1L once the session cache is cleared.
		assertEquals(-1L, android.support.v4.b.a_2.a(home).id);
	}

	@Test
	public void aFavouriteMadeHereReachesTheServerOnSyncAndTheServersComeBack() throws Exception {
		AddCityActivity home = signIn();
		long userId = android.support.v4.b.a_2.a(home).id;
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1003L, 64L, 48.86, 2.33);
		((PoiDetailActivity) host.followNext(Duration.ofSeconds(3))).bottomBar.getFavoriteButton().performClick();
		// Gives the favourite click a pause before the server rows are added.
		host.pause(500);
		try (Connection server = AppHost.serverDatabase()) {
			// userId is a long joined straight into the SQL, so no quoting is needed. These rows
			// exist only on the server until the sync runs.
			server.createStatement().executeUpdate("insert into user_favorite_poi values (" + userId + ", 64, 1004, 2, '')");
			server.createStatement().executeUpdate("insert into user_favorite_feature values (" + userId
					+ ", 501, 64, 0, 1, '巴黎的博物馆', '', '', '')");
		}

		// The task is run on a new thread, and join blocks until its run returns, so the checks
		// below see whatever run did on that thread.
		Thread sync = new Thread(new AddCityUserTimerTask(home, (byte) 0));
		sync.start();
		sync.join();

		try (Connection server = AppHost.serverDatabase();
				ResultSet rs = server.createStatement().executeQuery("select count(*) from user_favorite_poi where poi_id=1003")) {
			assertEquals(1, rs.getInt(1));
		}
		// Exactly two rows must pass the filter. The checks rely on the DAO's order: index 0 must
		// have operate 0, and index 1 must be item 1004 from the server.
		List<UserFavoritePoiV32> favourites = home.favoritePoiDao.getByOperateNot(-1);
		assertEquals(2, favourites.size());
		assertEquals(1004L, favourites.get(1).poiId);
		assertEquals(0, favourites.get(0).operate);
		List<UserFavoriteFeature> bookmarks = home.featureDao.getFeaturesExcludingOperate(-1);
		assertEquals(501, bookmarks.get(0).featureId);
	}

	@Test
	public void aShareFromAPlacesDetailUploadsTheTextWithItsImage() throws Exception {
		AddCityActivity home = signIn();
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1003L, 64L, 48.86, 2.33);
		PoiDetailActivity orsay = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		// Position 0 must open a ShareActivity within 2 s.
		orsay.onPositionChanged(0);
		ShareActivity share = (ShareActivity) host.followNext(Duration.ofSeconds(2));
		share.shareView.getInputView().setText("值得一去");
		share.shareView.getBadgeView().performClick();
		// The upload is given 30 tenths before the server table is read.
		host.waitTenths(30);
		host.screenshot(share);

		try (Connection server = AppHost.serverDatabase();
				ResultSet rs = server.createStatement().executeQuery("select content, length(image) from weibo_share")) {
			assertTrue(rs.next());
			// startsWith lets the stored content carry more text after the typed words.
			assertTrue(rs.getString(1).startsWith("值得一去"));
			assertTrue(rs.getInt(2) > 0);
		}
	}

	@Test
	public void aShareToWeChatWithoutWeChatAsksToInstallIt() {
		// No sign-in happens here, unlike the other tests in this class.
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1003L, 64L, 48.86, 2.33);
		PoiDetailActivity orsay = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		orsay.onPositionChanged(1);
		host.waitTenths(10);
		assertEquals("请安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
