/*
 * Drives the country edition's home screen under Robolectric through the shared AppHost helper.
 * Each test starts the app, follows an intent into CountryVersionHomePageActivity and waits for
 * its cells before acting on one. The first test clicks the first cell whose type is below 11 and
 * checks that GoalActivity starts with that cell's id. The second seeds the desktop cards before
 * opening the home, then checks that the merged card ignores a tap on itself while its notes
 * button opens TravelNotesListActivity.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brimeto.util.CountryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountryEditionTest {

	@Test
	public void theCountryHomeOpensOnTheSampleDataAndACityCellOpensItsDestination() {
		AppHost host = new AppHost();
		Activity world = host.start(Duration.ofSeconds(4));
		CountryVersionHomePageActivity home = (CountryVersionHomePageActivity) host.follow(
				new Intent(world, CountryVersionHomePageActivity.class));
		host.waitTenths(30);
		host.screenshot(home);
		assertFalse(home.cells.isEmpty());

		int city = 0;
		// Skips every cell typed 11 or above: types [12, 11, 3] stop at index 2. If no cell has a
		// lower type, city reaches cells.size() and the get below throws, so the sample data must
		// hold at least one such cell.
		while (city < home.cells.size() && home.cells.get(city).type >= 11) {
			city++;
		}
		CountryInfo cell = home.cells.get(city);
		home.onItemClick(city);

		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(GoalActivity.class.getName(), next.getComponent().getClassName());
		// The default of 0 means a missing goalId extra fails this check unless the cell's own id
		// is 0.
		assertEquals(cell.id, next.getLongExtra("goalId", 0));
		assertTrue(host.follow(next) instanceof GoalActivity);
	}

	@Test
	public void theMergedNotesAndVideosCardTakesNoTapItselfAndItsNotesButtonOpensTheNotes() {
		AppHost host = new AppHost();
		Activity world = host.start(Duration.ofSeconds(4));
		// The cards that the country edition's first start puts on its home, 游记 and 视频 among them.
		new com.cx.data.DesktopDao(world).insertDesktopList(
				com.cx.offline.CityDataLoader.buildItems(android.support.v4.a.a_2.parserProduceXml(world)));
		CountryVersionHomePageActivity home = (CountryVersionHomePageActivity) host.follow(
				new Intent(world, CountryVersionHomePageActivity.class));
		host.waitTenths(30);
		int merged = 0;
		// The merged card is the first cell whose first field is null; the loop has no bound, so a
		// home without such a cell ends in an IndexOutOfBoundsException.
		while (home.cells.get(merged).first == null) {
			merged++;
		}
		com.cx.widget.CityCardView card = home.cellAdapter.getItemViews().get(merged);
		host.tap(card);
		// A null from getNextStartedActivity means the tap on the card itself started no screen.
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		// The pair draws only in the country edition's build, so its notes button, which lies over the row of the 游记
		// label, takes the click itself.
		android.view.View notesRow = (android.view.View) AppHost.findHidden(card, "游记").getParent();
		((android.view.ViewGroup) notesRow.getParent()).getChildAt(1).performClick();
		assertTrue(host.followNext(Duration.ofSeconds(3)) instanceof TravelNotesListActivity);
	}
}
