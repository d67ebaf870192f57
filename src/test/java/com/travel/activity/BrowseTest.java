/*
 * Drives the app's browsing screens end to end under Robolectric. Each test starts the home screen
 * through AppHost and reaches a screen by tapping, swiping, or calling a screen's navigator and
 * handlers directly. It then follows the started intent with followNext and checks what the new
 * screen loaded from the replacement server. Waits in tenths of a second let background answers
 * reach the screen before the assertions, and one test adds rows to the server's database to give
 * a category a second page.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;

import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrowseTest {
	/**
	 * JUnit builds a new test instance for each test, so each test gets a fresh AppHost with its
	 * own screen list and shot numbering.
	 */
	private final AppHost host = new AppHost();

	@Test
	public void aHomeCardOpensItsCityAndBackOnTheHomeTheCountryCardListsTheServersCountries() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// Grid item 0 opens destination 64 and item 2 opens the country list, as the assertions
		// show; tap touches the middle of the item.
		host.tap(home.poiGrid.getItems().get(0));
		assertEquals(64L, ((GoalActivity) host.followNext(Duration.ofSeconds(3))).contentId);
		// back returns the screen now in front; assertSame checks that the existing home activity
		// came back and not a new one.
		assertSame(home, host.back());

		host.tap(home.poiGrid.getItems().get(2));
		Activity countries = host.followNext(Duration.ofSeconds(3));
		assertTrue(countries instanceof CountryListActivity);
		assertEquals("法国", ((CountryListActivity) countries).countries.get(0).nameChs);
	}

	@Test
	public void aSwipeToTheLeftOnTheHomeShowsTheRightMenu() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// The negative distance moves the finger right to left across the pager's middle; three
		// tenths later the text "登录" must be shown.
		host.swipe(home.pager, -200);
		host.waitTenths(3);
		assertNotNull(AppHost.find(home.getWindow().getDecorView(), "登录"));
	}

	@Test
	public void theHomesDiscoverHeaderOpensDiscover() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// With a null text, find takes the first shown CountryCardView under the pager.
		host.tap(AppHost.find(home.pager, com.cx.widget.CountryCardView.class, null));
		assertTrue(host.followNext(Duration.ofSeconds(3)) instanceof FeatureActivity);
	}

	@Test
	public void aDestinationShowsItsCellsFromTheServer() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// Calling the navigator directly skips tapping; followNext then builds whatever screen its
		// intent names, here GoalActivity.
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");

		GoalActivity paris = (GoalActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals("Paris", paris.goalMark.nameEng);
		assertEquals(9, paris.cellArray1.size());
		assertEquals("概览", paris.cellArray1.get(0).name);
	}

	@Test
	public void aCategoryCellListsThatCategorysPlaces() {
		// category opens destination 64 and taps its cell showing the text "美食".
		NearByListActivity food = host.category((AddCityActivity) host.start(Duration.ofSeconds(4)), "美食");
		assertEquals(2, food.pois.size());
		for (com.brimeto.online.shared.PoiMark place : food.pois) {
			assertEquals("Food", place.type);
		}
	}

	@Test
	public void theHomeSearchSuggestsKeepsEachTermOnceAndListsTheCity() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// One typed character and a wait let the suggestion load put the full name into
		// recentNames.
		home.searchInput.setText("巴");
		host.waitTenths(15);
		assertTrue(home.recentNames.contains("巴黎"));

		// Each search starts a SearchDataActivity that is followed before the next search, since
		// followNext takes the oldest started intent. The first term is searched again last, to
		// show it is kept once and at the front.
		home.performSearch("里昂", home.searchInput);
		host.followNext(Duration.ofSeconds(1));
		home.performSearch("巴黎", home.searchInput);
		SearchDataActivity found = (SearchDataActivity) host.followNext(Duration.ofSeconds(3));
		home.performSearch("里昂", home.searchInput);
		host.followNext(Duration.ofSeconds(1));

		// found comes from the middle search, so its first result is destination 64.
		assertEquals(64L, found.poiItems.get(0).id);
		// Newest first, each term once, then the entry that clears the history.
		assertEquals(java.util.Arrays.asList("里昂", "巴黎", "清除搜索记录"), com.brimeto.util.AppUtils.getSearchHistoryItems(home.searchHistoryDao));
	}

	@Test
	public void aSearchThatFindsPlacesAfterOneThatFoundNoneListsThem() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		home.searchInput.setText("巴黎");
		home.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchDataActivity found = (SearchDataActivity) host.followNext(Duration.ofSeconds(3));
		found.searchInput.setText("无此地");
		found.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.waitTenths(15);
		// A search with no match must clear the earlier result instead of leaving it shown.
		assertNull(AppHost.find(found.resultListView, "巴黎"));

		found.searchInput.setText("巴黎");
		found.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		host.waitTenths(15);
		assertNotNull(AppHost.find(found.resultListView, "巴黎"));
	}

	@Test
	public void hotAndRecentCitiesComeFromTheServerAndTheVisits() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// Visiting destination 65 makes it the newest recent visit, which BrowseRecodeActivity
		// lists first.
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(65L, "里昂");
		host.followNext(Duration.ofSeconds(3));

		new ActivityNavigator(home, HotCityListActivity.class, home).launch();
		HotCityListActivity hot = (HotCityListActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals("Paris", hot.poiList.get(0).nameEng);
		assertEquals("Lyon", hot.poiList.get(1).nameEng);

		new ActivityNavigator(home, BrowseRecodeActivity.class, home).launch();
		BrowseRecodeActivity recent = (BrowseRecodeActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(65L, recent.pois.get(0).id);
	}

	@Test
	public void aCountryOpensFromTheListAndItsCitiesCellListsItsCities() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		host.tap(home.poiGrid.getItems().get(2));
		CountryListActivity countries = (CountryListActivity) host.followNext(Duration.ofSeconds(3));
		// Some section items carry no countryPoi; the loop clicks the first one that does, passing
		// its index as both position and id, then stops.
		for (int i = 0; i < countries.sectionItems.size(); i++) {
			if (countries.sectionItems.get(i).countryPoi != null) {
				countries.listView.performItemClick(null, i, i);
				break;
			}
		}
		CountryHomePageActivity france = (CountryHomePageActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals("概览", france.cells.get(0).name);
		// The grid leaves the overview out: the cities cell, second of the country's cells, is its first.
		assertEquals(14, france.cells.get(1).type);
		france.onItemClick(0);
		CityListActivity cities = (CityListActivity) host.followNext(Duration.ofSeconds(3));
		// A TreeSet compares the city names regardless of their list order and of repeats.
		java.util.Set<String> names = new java.util.TreeSet<String>();
		for (com.brimeto.online.shared.CountryDestPoiItem city : cities.allItems) {
			names.add(city.nameEng);
		}
		assertEquals(new java.util.TreeSet<String>(java.util.Arrays.asList("Lyon", "Paris")), names);
	}

	@Test
	public void aDestinationsOverviewAndACategoryWithFeaturesOpenTheirFeatures() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity paris = (GoalActivity) host.followNext(Duration.ofSeconds(3));

		// Cell 0 of the destination is its overview, which opens OverviewActivity.
		paris.onItem(paris.cellArray1.get(0));
		OverviewActivity overview = (OverviewActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals("认识巴黎", overview.cells.get(0).name);
		overview.onItemClick(0);
		assertEquals(501, ((FeatureContentActivity) host.followNext(Duration.ofSeconds(3))).feature.id);

		// The attractions cell is found by its name, so its position among the cells does not
		// matter.
		for (com.brimeto.online.shared.Cell cell : paris.cellArray1) {
			if (cell.name.equals("景点")) {
				paris.onItem(cell);
			}
		}
		GoalHorizontalActivity attractions = (GoalHorizontalActivity) host.followNext(Duration.ofSeconds(3));
		attractions.onItemClick(0);
		assertEquals(501, ((FeatureContentActivity) host.followNext(Duration.ofSeconds(3))).feature.id);
		// Back on the category, the first cell, the header above the grid, lists all its places.
		host.back();
		// The tap goes to the first shown view with the text "全部景点" on the category screen.
		host.tap(attractions, "全部景点");
		NearByListActivity all = (NearByListActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(3, all.pois.size());
	}

	/**
	 * Ids in list order let the filter results be compared as plain lists.
	 */
	private static java.util.List<Long> ids(java.util.List<com.brimeto.online.shared.PoiMark> places) {
		java.util.List<Long> ids = new java.util.ArrayList<Long>();
		for (com.brimeto.online.shared.PoiMark place : places) {
			ids.add(place.id);
		}
		return ids;
	}

	@Test
	public void aCategoryListLoadsItsNextPageAtTheEndAndStopsAfterTheLast() throws Exception {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// Twenty more shops in Paris, copies of one, so that the shopping list has two pages.
		try (java.sql.Connection server = AppHost.serverDatabase();
				java.sql.Statement sql = server.createStatement()) {
			// The temp table holds a copy of place 1006; each pass gives it an id from 1101 to
			// 1120, copies it into poi and links it to destination 64 in poi_relation.
			sql.execute("create temp table shop as select * from poi where id=1006");
			for (int i = 1; i <= 20; i++) {
				sql.execute("update shop set id=" + (1100 + i));
				sql.execute("insert into poi select * from shop");
				sql.execute("insert into poi_relation values (64, " + (1100 + i) + ")");
			}
		}
		NearByListActivity shops = host.category(home, "购物");
		// Twenty copies plus the two earlier shops make 22 places, and the first page shows 20 of
		// them.
		assertEquals(20, shops.pois.size());

		// The loading row below the last place comes into view.
		shops.onScroll(null, 10, 11, 21);
		shops.onScrollStateChanged(null, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		host.waitTenths(20);
		assertEquals(22, shops.pois.size());

		// 12 + 11 = 23 reaches the end again, yet the count stays 22, so nothing is loaded after
		// the last page.
		shops.onScroll(null, 12, 11, 23);
		shops.onScrollStateChanged(null, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		host.waitTenths(20);
		assertEquals(22, shops.pois.size());
	}

	@Test
	public void theRatingAndPriceFiltersNarrowTheList() {
		NearByListActivity food = host.category((AddCityActivity) host.start(Duration.ofSeconds(4)), "美食");
		java.util.List<com.cx.model.TripPlan> options = com.brimeto.util.AppUtils.getPriceFilterItems();

		// The first price option on its own leaves only place 1005.
		food.onTagSelected(options.get(0).summary, options.get(0).origin);
		host.waitTenths(20);
		assertEquals(java.util.Arrays.asList(1005L), ids(food.pois));

		// Setting the first option's value to null and then picking the second option leaves only
		// place 1004.
		food.onTagSelected(options.get(0).summary, null);
		food.onTagSelected(options.get(1).summary, options.get(1).stopOne);
		host.waitTenths(20);
		assertEquals(java.util.Arrays.asList(1004L), ids(food.pois));
	}

	@Test
	public void aDestinationsSearchSuggestsItsPlacesAndAChosenSuggestionListsItsMatches() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity paris = (GoalActivity) host.followNext(Duration.ofSeconds(3));
		// The typed text fills resultList with suggestions, and the wait lets the answer reach the
		// screen.
		paris.searchInput.setText("卢浮");
		host.waitTenths(15);
		host.tap(AppHost.find(paris.resultList, "卢浮宫"));
		host.waitTenths(3);
		NearByListActivity found = (NearByListActivity) host.followNext(Duration.ofSeconds(3));
		assertTrue(ids(found.pois).contains(1002L));
		// The chosen suggestion becomes the newest entry of the destination's search history.
		assertEquals("卢浮宫", com.brimeto.util.AppUtils.getSearchHistoryItems(paris.searchHistory).get(0));
	}

	@Test
	public void aSuggestionThatArrivesAfterTheTextIsClearedIsNotShown() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity paris = (GoalActivity) host.followNext(Duration.ofSeconds(3));
		// retype sets "卢浮", lets the app threads finish, then clears the text before the answer
		// reaches the screen, so the late suggestion must not appear.
		host.retype(paris.searchInput, "卢浮", "");
		assertNull(AppHost.find(paris.resultList, "卢浮宫"));

		// The same check runs on the search screen opened from home, whose suggestions go to
		// suggestListView.
		home.searchInput.setText("巴黎");
		home.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		SearchDataActivity found = (SearchDataActivity) host.followNext(Duration.ofSeconds(3));
		host.retype(found.searchInput, "卢浮", "");
		assertNull(AppHost.find(found.suggestListView, "卢浮宫"));
	}

	@Test
	public void aCountryLinkInAFeatureOpensTheCountrysCells() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// Opens feature 501 for destination 64 straight from home, without a tap.
		new ActivityNavigator(home, FeatureContentActivity.class, home).startFeature(501L, "巴黎的博物馆", 64L, 48.86, 2.35, null, false);
		FeatureContentActivity feature = (FeatureContentActivity) host.followNext(Duration.ofSeconds(3));
		com.brimeto.online.shared.PoiLink france = new com.brimeto.online.shared.PoiLink();
		france.id = 3921L;
		france.nameChs = "法国";
		france.category = "Countries";
		// onPoiLink with this country link must start CountryActivity, as the cast below checks.
		feature.onPoiLink(france);
		CountryActivity country = (CountryActivity) host.followNext(Duration.ofSeconds(3));
		// The overview heads the page; the country's cities are its cells, and a tap opens one.
		assertEquals("概览", country.cells.get(0).name);
		assertEquals(3, country.cells.size());
		// Tapping the city's text opens destination 64.
		host.tap(country, "巴黎");
		assertEquals(64L, ((GoalActivity) host.followNext(Duration.ofSeconds(3))).contentId);
	}
}
