package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brimeto.online.shared.PoiMark;
import com.brimeto.util.AppUtils;
import com.cx.data.DesktopDao;
import com.cx.data.DownloadDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DownloadTest {
	private final AppHost host = new AppHost();

	@Test
	public void aCityDownloadsIsReadOfflineAndIsMarkedWhenTheServerHasNewerDataOnAnAllowedNetwork() {
		AddCityActivity home = download(host);
		assertEquals(4, new DesktopDao(home).getDesktop(64L, 0).status);

		// From now on the destination reads the downloaded file.
		new com.brimeto.util.ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity goal = (GoalActivity) host.follow(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		host.waitTenths(30);
		assertTrue(AppUtils.isPremiumType(goal.offlineState));
		assertEquals(9, goal.cellArray1.size());
		// With the server gone, a category lists its places from the unzipped city.
		replacement.server.ReplacementServer.stop();
		host.tap(goal, "美食");
		NearByListActivity food = (NearByListActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(2, food.pois.size());
		host.back();
		AppHost.startServer();

		// The server gets newer data for the city; the update check marks it (5: data needs update).
		try (java.sql.Connection server = AppHost.serverDatabase()) {
			server.createStatement().executeUpdate("update data_version set version = version + 1 where poi_id = 64");
		} catch (java.sql.SQLException e) {
			throw new IllegalStateException(e);
		}
		// On a mobile network the Wi-Fi-only setting, on by default, holds the check back...
		ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		checkForUpdates();
		assertEquals(4, new DesktopDao(home).getDesktop(64L, 0).status);
		// ...until the left menu turns it off.
		((com.cx.sidebar.WifiDownloadFragment) home.getSupportFragmentManager().findFragmentById(com.brimeto.xyz.R.id.menu_frame)).onTap();
		checkForUpdates();
		assertEquals(5, new DesktopDao(home).getDesktop(64L, 0).status);

		// Back from the destination, the home's card of the city shows that an update is ready.
		AddCityActivity back = (AddCityActivity) host.back();
		host.waitTenths(20);
		assertNotNull(AppHost.find(back.poiGrid.findPoiView(64L), "new"));
	}

	/** What the system does when the app asks for its update service. */
	private void checkForUpdates() {
		org.robolectric.Robolectric.buildService(com.cx.service.UpdateDataSearvice.class).create().startCommand(0, 1);
		host.waitTenths(30);
	}

	/** Starts the app and downloads Paris as the map screens' "download now" does; returns the home screen. */
	static AddCityActivity download(AppHost host) {
		return download(host, (AddCityActivity) host.start(Duration.ofSeconds(4)));
	}

	static AddCityActivity download(AppHost host, AddCityActivity home) {
		PoiMark paris = new PoiMark();
		paris.id = 64L;
		paris.nameEng = "Paris";
		paris.nameChs = "巴黎";
		// What the map screens' "download now" does.
		com.flurry.android.a.a_2.a(new DesktopDao(home), new DownloadDao(home), 64L, paris);
		AppUtils.openCityPage(home, home, 64L, true);
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		AddCityActivity downloading = (AddCityActivity) host.follow(next);
		host.waitTenths(100);
		host.screenshot(downloading);
		assertTrue(new File(AppUtils.getUnzipDir(64L), AppUtils.getDownloadUrl(64L)).exists());
		return downloading;
	}
}
