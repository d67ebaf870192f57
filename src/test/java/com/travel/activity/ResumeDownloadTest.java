/*
 * Fetches the zip for id 64 from its URL and writes the first half of its bytes into the download
 * folder, under the file name taken from the URL. It then runs the shared download flow and checks
 * that the unpacked file exists. Finally it requires that the first progress broadcast for that
 * URL reports exactly the number of bytes that were already on disk.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brimeto.util.AppUtils;
import com.cx.offlinemap.MapFileUtils;
import com.zenvifen.base.storage.StoragePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

/** A class of its own: the download service keeps its state in statics, so each download runs in a fresh fork. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResumeDownloadTest {
	private final AppHost host = new AppHost();

	@Test
	public void aDownloadStoppedHalfWayResumesFromWhereItStopped() throws IOException {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		String url = MapFileUtils.getZipPath(64L);
		byte[] zip;
		try (InputStream in = new URL(url).openStream()) {
			zip = in.readAllBytes();
		}
		// What an earlier, stopped download left in the download folder.
		File dir = new File(StoragePaths.getDownloadDir(home));
		dir.mkdirs();
		// Integer division, so a 1001-byte zip leaves 500 bytes on disk.
		int half = zip.length / 2;
		// The name is everything after the last slash; for example, "a/b/c.zip" gives "c.zip".
		try (FileOutputStream out = new FileOutputStream(new File(dir, url.substring(url.lastIndexOf('/') + 1)))) {
			out.write(Arrays.copyOf(zip, half));
		}

		DownloadTest.download(host, home);
		assertTrue(new File(AppUtils.getUnzipDir(64L), AppUtils.getDownloadUrl(64L)).exists());
		for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// Only the first broadcast that matches both the action and the URL is checked; the
			// return ends the test right there.
			if ("com.jq.progress".equals(sent.getAction()) && url.equals(sent.getStringExtra("update_url"))) {
				assertEquals(half, sent.getIntExtra("now_progress", -1));
				return;
			}
		}
		// Reached only when no broadcast matched, so a download that never reports progress fails
		// here.
		throw new AssertionError("no progress was sent");
	}
}
