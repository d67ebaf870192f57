package com.cx.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.Poi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import replacement.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineServiceTest {

	@Before
	public void startServer() throws Exception {
		ReplacementServer.start();
	}

	@Test
	public void destinationCellsAndPoiDetailsComeFromTheServer() {
		ServerApi api = android.support.v4.a.a_2.connection(false, 0L);

		List<Cell> cells = api.getCellsByPoi(64L);
		assertEquals(9, cells.size());
		assertEquals("概览", cells.get(0).name);

		List<Poi> pois = api.getPois(1002L);
		assertEquals(1, pois.size());
		assertEquals("Louvre", pois.get(0).link.nameEng);
		assertNotNull(pois.get(0).detail);
		assertTrue(api.getPoiTypes().size() == 6);
	}
}
