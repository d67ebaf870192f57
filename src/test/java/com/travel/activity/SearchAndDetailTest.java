/*
 * Robolectric tests that each start the home screen, open one screen through ActivityNavigator,
 * and inspect what that screen loaded or started. A search for a city name must give one item with
 * id 64, and a search for "zzz" must give none. The detail screens for ids 1001 to 1003 are
 * checked for the name and first coupon id, the dial intent from a clickable phone number, the
 * order of the nearby list, and the url passed on to the web page screen.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchAndDetailTest {
	private final AppHost host = new AppHost();

	@Test
	public void searchingACityNameListsTheCityAndAnEmptySearchListsNothing() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// The second argument is 0 for both searches, so only the key differs between the two
		// cases.
		new ActivityNavigator(home, SearchDataActivity.class, home).startWithKeyAndCountry("巴黎", 0);
		SearchDataActivity found = (SearchDataActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(1, found.poiItems.size());
		assertEquals(64L, found.poiItems.get(0).id);

		new ActivityNavigator(home, SearchDataActivity.class, home).startWithKeyAndCountry("zzz", 0);
		// A fresh SearchDataActivity is started for the second key, so the earlier result list
		// plays no part in this check.
		assertTrue(((SearchDataActivity) host.followNext(Duration.ofSeconds(3))).poiItems.isEmpty());
	}

	@Test
	public void aPlacesDetailShowsItsNameAndCoupon() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// Arguments are the item id 1003, the city id 64 and a latitude and longitude.
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1003L, 64L, 48.86, 2.33);
		PoiDetailActivity orsay = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals("Musee d'Orsay", orsay.pois.get(0).link.nameEng);
		// intValue unboxes the Integer so the call matches assertEquals(long, long) rather than
		// the Object overload.
		assertEquals(701, orsay.pois.get(0).detail.couponLink.couponIds.get(0).intValue());
	}

	@Test
	public void aPlacesPhoneNumberOpensTheDialer() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1002L, 64L, 48.86, 2.33);
		PoiDetailActivity louvre = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		// Each matching view gets its first ClickableSpan clicked. The cast throws
		// ClassCastException if the text is not a Spanned, and the index throws if the text has no
		// span.
		for (com.cx.widget.LinkifyTextView text : AppHost.views(louvre.getWindow().getDecorView(), com.cx.widget.LinkifyTextView.class, true)) {
			if (text.getText().toString().contains("+33140205050")) {
				android.text.Spanned spanned = (android.text.Spanned) text.getText();
				spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)[0].onClick(text);
			}
		}
		android.content.Intent dial = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
				.getNextStartedActivity();
		// Both the dial action and the exact tel: URI carrying the matched number must appear on
		// the recorded intent.
		assertEquals(android.content.Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+33140205050", dial.getDataString());
	}

	@Test
	public void aPlacesNearbyFoodListsTheNearestFirst() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1002L, 64L, 48.86, 2.33);
		PoiDetailActivity louvre = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		// The string picks which list opens; the next screen must be a NearByListActivity within 3
		// s.
		louvre.onString("美食");
		NearByListActivity food = (NearByListActivity) host.followNext(Duration.ofSeconds(3));
		// Les Deux Magots is about 0.8 km from the Louvre, La Tour d'Argent about 1.7 km.
		assertEquals(1004L, food.pois.get(0).id);
		// Only the first two positions are checked; any further items can be in any order.
		assertEquals(1005L, food.pois.get(1).id);
	}

	@Test
	public void aPlacesMoreInfoOpensItsPageInTheWebView() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1001L, 64L, 48.86, 2.33);
		PoiDetailActivity eiffel = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		// The detail for 1001 is used here; clicking its PoiInfoView must lead to a
		// LoadingHtmlActivity within 2 s.
		AppHost.find(eiffel.getWindow().getDecorView(), com.cx.widget.PoiInfoView.class, null).performClick();
		LoadingHtmlActivity page = (LoadingHtmlActivity) host.followNext(Duration.ofSeconds(2));
		assertEquals("https://wiki.example/eiffel", page.getIntent().getStringExtra("url"));
	}
}
