/*
 * Checks ServerApi answers against the ReplacementServer started before each test. It reads the
 * cells and places of destination 64 online, reads the same answers from a copy of the server's
 * sample.db placed where the app unzips city files, and expects null for a refused request and for
 * a reply the client cannot read.
 */
package com.cx.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.Poi;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {

	@Before
	public void startServer() throws Exception {
		// Runs before every test, so each one starts with the server answering.
		ReplacementServer.start();
	}

	@Test
	public void destinationCellsAndPoiDetailsComeFromTheServer() {
		ServerApi api = android.support.v4.a.a_2.connection(false, 0L);

		List<Cell> cells = api.getCellsByPoi(64L);
		assertEquals(9, cells.size());
		assertEquals("概览", cells.get(0).name);
		assertEquals(1, cells.get(2).hasFeature);

		List<Poi> pois = api.getPois(1002L);
		assertEquals("Louvre", pois.get(0).link.nameEng);
		assertNotNull(pois.get(0).detail);
	}

	@Test
	public void theUnzippedCityFileAnswersTheSameOffline() throws Exception {
		// The data version that BaseActivity sets at start names the city file.
		com.flurry.android.a.a_2.b = "3.1.0";
		// The unzip directory and the file name both come from AppUtils for id 64, so the copy
		// lands at the path the app derives for that city.
		File unzipped = new File(AppUtils.getUnzipDir(64L), AppUtils.getDownloadUrl(64L));
		unzipped.getParentFile().mkdirs();
		// REPLACE_EXISTING lets a rerun overwrite an earlier copy instead of failing.
		Files.copy(new File("target/server/sample.db").toPath(), unzipped.toPath(), StandardCopyOption.REPLACE_EXISTING);
		ServerApi local = android.support.v4.a.a_2.connection(true, 64L);

		List<Cell> cells = local.getCellsByPoi(64L);
		assertEquals(9, cells.size());
		assertEquals(1, cells.get(2).hasFeature);
		assertEquals("Louvre", local.getPois(1002L).get(0).link.nameEng);
		assertEquals(1, local.getCouponsByIds(java.util.Arrays.asList(701)).size());
	}

	@Test
	public void aRefusedOrUnreadableReplyGivesNothing() throws Exception {
		ServerApi api = android.support.v4.a.a_2.connection(false, 0L);
		// The server answers result false for a feature it does not hold.
		assertNull(api.getFeature(9999));

		// Port 0 lets the system pick a free port; the handler answers every path with status 200
		// and the two-byte body {} and nothing else.
		HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		plain.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		plain.start();
		// serverUrl is a shared static, so the old value is restored in finally even when the
		// assertion fails, which keeps other tests on the replacement server.
		String server = Constants.serverUrl;
		Constants.serverUrl = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
		try {
			// No Enc-Length header: the client cannot find the cipher text.
			assertNull(api.getPoiMark(1002L));
		} finally {
			Constants.serverUrl = server;
			plain.stop(0);
		}
	}
}
