package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {

	@Test
	public void signingInStoresTheServersUserAndSigningOutClearsIt() {
		AppHost host = new AppHost();
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		assertEquals(-1L, android.support.v4.b.a_2.a(home).id);

		home.loginLayout.getLoginIcon().performClick();
		for (int i = 0; i < 30; i++) {
			host.pause(100);
		}
		host.screenshot(home);
		assertTrue(android.support.v4.b.a_2.a(home).id > 0);
		assertTrue(home.sinaLogin.getAccessToken().weiboToken.isSessionValid());

		home.sinaLogin.clearSessionCache();
		assertEquals(-1L, android.support.v4.b.a_2.a(home).id);
	}
}
