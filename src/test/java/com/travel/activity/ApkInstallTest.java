/*
 * Starts the app through AppHost, asks the home screen's download binder for an apk from the local
 * server, and checks that the app then starts the system installer: a view intent of the
 * package-archive type on a file ending in the apk's name.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** A class of its own: the download service keeps its tasks in statics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApkInstallTest {
	private final AppHost host = new AppHost();

	@Test
	public void aDownloadedApkOpensTheSystemInstaller() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		home.downloadBinder.startDownload("http://127.0.0.1:8765/data/xyz_3_1_0.apk");
		// Three seconds let the download finish and the install intent be started before it is
		// read.
		host.waitTenths(30);
		Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/xyz_3_1_0.apk"));
	}
}
