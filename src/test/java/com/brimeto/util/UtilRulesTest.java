/*
 * Robolectric tests of two static helpers: AppSession's register of open activities, and
 * PinyinConverter. The first test registers three created activities, checks that finishActivity
 * finishes only the one given, then that exit finishes home once list has been removed. The second
 * checks the full uppercase form of a Chinese name and the first letter of a Latin one.
 */
package com.brimeto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void exitFinishesEveryOpenScreenAndBackFinishesOne() {
		Activity home = Robolectric.buildActivity(Activity.class).create().get();
		Activity list = Robolectric.buildActivity(Activity.class).create().get();
		Activity detail = Robolectric.buildActivity(Activity.class).create().get();
		AppSession.addActivity(home);
		AppSession.addActivity(list);
		AppSession.addActivity(detail);

		AppSession.finishActivity(detail);
		assertTrue(detail.isFinishing());
		assertFalse(list.isFinishing());

		// list leaves the register before exit, which is why it is still running afterwards.
		AppSession.removeActivity(list);
		AppSession.getInstance().exit(home);
		assertTrue(home.isFinishing());
		assertFalse(list.isFinishing());
	}

	@Test
	public void pinyinGivesTheIndexLetterOfChineseAndLatinNames() {
		PinyinConverter converter = new PinyinConverter();
		assertEquals("BALI", converter.toPinyin("巴黎"));
		assertEquals("L", converter.toPinyin("lyon").substring(0, 1));
	}
}
