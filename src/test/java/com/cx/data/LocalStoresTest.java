/*
 * Robolectric tests of stores over the app's database: the recent-city list kept by MMessage,
 * DesktopCache, and the poi-type store. Each test builds its store on the application context and
 * checks what the reads return after inserts, deletes and clears.
 */
package com.cx.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.online.shared.PoiType;
import com.cx.model.PlaceRecord;
import com.tencent.mm.sdk.channel.MMessage;

import org.cache.desktop.DesktopCache;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The stores over the app's own database that the missing classes brought. */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Derives the other names from the English one, e.g. city(7, "Rome") gives nameChs "Rome-chs"
	 * and image "Rome.jpg", so an assertion can tell which insert a row came from.
	 */
	private static PoiMark city(long id, String nameEng) {
		PoiMark mark = new PoiMark();
		mark.id = id;
		mark.nameEng = nameEng;
		mark.nameChs = nameEng + "-chs";
		mark.image = nameEng + ".jpg";
		return mark;
	}

	@Test
	public void aRevisitedCityMovesToTheEndOfTheRecentListAndStaysOnce() {
		MMessage recent = new MMessage(context);
		PlaceRecord seed = new PlaceRecord();
		// The seed's startTime of 64 is the id that hasPoi(64) and deletePoi(64) then find.
		seed.startTime = 64;
		seed.title = "巴黎";
		seed.address = "Paris";
		seed.phone = "paris.jpg";
		recent.a(seed);
		recent.insertPoi(city(7, "Rome"));

		// GoalUserListener's order: drop the stored row, then insert it again.
		assertTrue(recent.hasPoi(64));
		recent.deletePoi(64);
		recent.insertPoi(city(64, "Paris"));

		// Rome was inserted before Paris was inserted again, so Rome reads first; "Paris-chs"
		// shows the second row is the new insert and not the seed, and one row per id remains.
		List<PoiMark> marks = recent.getPoiMarks();
		assertEquals(2, marks.size());
		assertEquals(7, marks.get(0).id);
		assertEquals(64, marks.get(1).id);
		assertEquals("Paris-chs", marks.get(1).nameChs);
		assertFalse(recent.hasPoi(99));
	}

	@Test
	public void theDesktopSettingsKeepOneCopyAndNoneIsNull() {
		DesktopCache cache = new DesktopCache(context);
		assertNull(cache.get());
		DesktopInfo info = new DesktopInfo();
		info.typeDefineVersion = 2;
		info.downloadContentDataServer = "http://127.0.0.1/data/";
		cache.save(info);
		// The null save is ignored, so the row saved before it is the one read back.
		cache.save(null);
		assertEquals(2, cache.get().typeDefineVersion);
		assertEquals("http://127.0.0.1/data/", cache.get().downloadContentDataServer);
		cache.clear();
		assertNull(cache.get());
	}

	@Test
	public void poiTypesAreReplacedAsAWhole() {
		com.tencent.mm.sdk.channel.a_2 store = new com.tencent.mm.sdk.channel.a_2(context);
		PoiType food = new PoiType();
		food.id = 2;
		food.value = "Food";
		food.ui = "美食";
		store.a(Arrays.asList(food));
		assertEquals("美食", com.tencent.mm.sdk.channel.a_2.a().get(0).ui);
		store.b();
		assertTrue(com.tencent.mm.sdk.channel.a_2.a().isEmpty());
	}
}
