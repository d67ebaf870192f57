package com.tencent.mm.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimeto.online.shared.PoiMark;
import com.cx.model.PlaceRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MMessageTest {

	private static PoiMark city(long id, String nameEng) {
		PoiMark mark = new PoiMark();
		mark.id = id;
		mark.nameEng = nameEng;
		mark.nameChs = nameEng + "-chs";
		mark.image = nameEng + ".jpg";
		return mark;
	}

	@Test
	public void revisitedCityMovesToTheEndAndStaysOnce() {
		MMessage recent = new MMessage(RuntimeEnvironment.getApplication());
		PlaceRecord seed = new PlaceRecord();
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

		List<PoiMark> marks = recent.getPoiMarks();
		assertEquals(2, marks.size());
		assertEquals(7, marks.get(0).id);
		assertEquals(64, marks.get(1).id);
		assertEquals("Paris", marks.get(1).nameEng);
		assertEquals("Paris-chs", marks.get(1).nameChs);
		assertFalse(recent.hasPoi(99));
	}
}
