/*
 * Exercises features, coupons, notes, videos, photos and the web view of the sample destination
 * 64. Each test starts the app fresh through AppHost, opens screens with ActivityNavigator the way
 * the app does, and follows the started intent. Several tests first add rows straight to the
 * server database, so the counts and titles asserted depend on that seeded data plus the sample
 * data. Search boxes are checked by setting text, waiting and reading the suggestion lists,
 * including a retype that clears the field before a late reply.
 */
package com.travel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeatureAndCouponTest {
	private final AppHost host = new AppHost();

	@Test
	public void aFeatureListsItsPapersAndTheirPlaces() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, FeatureContentActivity.class, home).startFeature(501L, "巴黎的博物馆", 64L, 48.86, 2.35, null, false);
		FeatureContentActivity feature = (FeatureContentActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals("巴黎的博物馆", feature.feature.name);
		assertEquals(2, feature.feature.papers.size());
		assertEquals("卢浮宫", feature.feature.papers.get(0).title);
		// The first paper's first place link is 1002, the place the map tests open as the Louvre's
		// detail.
		assertEquals(1002L, feature.feature.papers.get(0).poiLinks.get(0).id);
	}

	@Test
	public void aCouponOfTheListOpensWithItsDetails() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, CouponActivity.class, home).startWithContentId(64L);
		// The coupon list is opened and followed but not checked; the coupon screen below is
		// started with its list of ids directly.
		host.followNext(Duration.ofSeconds(3));
		ArrayList<Integer> ids = new ArrayList<Integer>();
		// Only coupon 701 is asked for, so the screen must hold exactly one coupon.
		ids.add(701);
		new ActivityNavigator(home, CouponShowActivity.class, home).startWithCouponList(ids, 64L, "奥赛博物馆");
		CouponShowActivity coupon = (CouponShowActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(1, coupon.coupons.size());
		assertEquals("奥赛博物馆九折", coupon.coupons.get(0).title);
		// A touch on 展示 opens the coupon's image.
		host.tap(coupon, "展示");
		// The image screen receives the coupon's image name through the imageUrl extra.
		assertEquals("coupon.png", host.followNext(Duration.ofSeconds(1)).getIntent().getStringExtra("imageUrl"));
	}

	@Test
	public void theDestinationsToolsShowAndItsNotesAndVideosTilesListThemAndEachOpensInTheWebView() throws Exception {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		try (java.sql.Connection server = AppHost.serverDatabase();
				java.sql.Statement sql = server.createStatement()) {
			// Two extra cells for Paris, 收藏 with type 7 and 书签 with type 13, so the destination
			// shows the tools checked next.
			sql.execute("insert into cell values (118, 0, 64, 64, '收藏', 7, '', 0, '', 10), (119, 0, 64, 64, '书签', 13, '', 0, '', 11)");
		}
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity goal = (GoalActivity) host.followNext(Duration.ofSeconds(3));
		for (String tool : new String[] { "收藏", "地图", "书签" }) {
			assertNotNull(tool, AppHost.find(goal.getWindow().getDecorView(), tool));
		}
		host.tap(goal, "游记");
		TravelNotesListActivity notes = (TravelNotesListActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(2, notes.blogs.size());
		// Typing suggests the notes of that title.
		notes.searchInput.setText("咖啡");
		host.waitTenths(15);
		assertNotNull(AppHost.find(notes.nameList, "巴黎的咖啡馆"));
		// A name that arrives after the text is cleared is not shown.
		host.retype(notes.searchInput, "三日", "");
		assertNull(AppHost.find(notes.nameList, "巴黎三日游"));
		// Selecting the keyword narrows the list to the single note 巴黎的咖啡馆, which the item click
		// below then opens.
		notes.onKeywordSelected("咖啡", notes.blogList);
		host.waitTenths(15);
		assertEquals("巴黎的咖啡馆", notes.blogs.get(0).title);
		assertEquals(1, notes.blogs.size());
		notes.blogList.performItemClick(null, 0, 0);
		assertTrue(host.followNext(Duration.ofSeconds(3)) instanceof LoadingHtmlActivity);

		// Two backs leave the web view and then the notes list, returning to the destination so
		// its 视频 tile can be tapped.
		host.back();
		host.back();
		host.tap(goal, "视频");
		VideoListActiviy videos = (VideoListActiviy) host.followNext(Duration.ofSeconds(3));
		assertEquals(1, videos.poiVideos.size());
		// 咖啡 matches no video and 夜景 matches the one sample video, so the list empties and then
		// refills with one entry.
		videos.selectKeyword("咖啡", videos.cityListView);
		host.waitTenths(15);
		assertTrue(videos.poiVideos.isEmpty());
		videos.selectKeyword("夜景", videos.cityListView);
		host.waitTenths(15);
		assertEquals(1, videos.poiVideos.size());
		videos.cityListView.performItemClick(null, 0, 0);
		assertTrue(host.followNext(Duration.ofSeconds(3)) instanceof LoadingHtmlActivity);
	}

	@Test
	public void discoverPagesTheWorldsFeaturesAndOneOpens() throws Exception {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		// Twenty more features, so that the list has two pages.
		try (java.sql.Connection server = AppHost.serverDatabase();
				java.sql.Statement sql = server.createStatement()) {
			// Adds ids 511 to 530 named 专题1 to 专题20; with the sample feature there are 21 in all,
			// while the first page holds 20, as the next assertion expects.
			for (int i = 1; i <= 20; i++) {
				sql.execute("insert into feature values (" + (510 + i) + ", '专题" + i + "')");
			}
		}
		home.onFinish();
		FeatureActivity discover = (FeatureActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(20, discover.features.size());
		assertEquals("巴黎的博物馆", discover.features.get(0).featureName);

		// Scrolled to its end, the list shows the page's last feature and loads the next page.
		discover.scrollView.scrollTo(0, discover.scrollView.getChildAt(0).getHeight());
		host.waitTenths(20);
		assertTrue(AppHost.find(discover.scrollView, "专题19").getGlobalVisibleRect(new android.graphics.Rect()));
		assertEquals(21, discover.features.size());

		discover.scrollView.scrollTo(0, 0);
		host.waitTenths(5);
		// The picture above a feature's name opens it.
		host.tap(((android.view.ViewGroup) AppHost.find(discover.scrollView, "巴黎的博物馆").getParent()).getChildAt(0));
		assertEquals(501, ((FeatureContentActivity) host.followNext(Duration.ofSeconds(3))).feature.id);
	}

	@Test
	public void aFeatureSearchSuggestsFeaturesAndListsThePlaceOfThatNameFirst() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		home.onFinish();
		FeatureActivity discover = (FeatureActivity) host.followNext(Duration.ofSeconds(3));
		discover.searchInput.setText("博物馆");
		host.waitTenths(15);
		// Typing 博物馆 suggests only the one feature name that contains it.
		assertEquals(java.util.Arrays.asList("巴黎的博物馆"), discover.searchResults);
		discover.performSearch("巴黎", discover.searchInput);
		FeatureSearchRecodeActivity found = (FeatureSearchRecodeActivity) host.followNext(Duration.ofSeconds(3));
		// Searching 巴黎 gives two rows, the city Paris first and feature 501 second; clicking each
		// row below opens its own screen.
		assertEquals(2, found.results.size());
		assertEquals("Paris", found.results.get(0).countryPoi.nameEng);
		assertEquals(501, found.results.get(1).worldFeature.featureId);

		found.onItemClick(0);
		assertEquals(64L, ((GoalActivity) host.followNext(Duration.ofSeconds(3))).goalMark.id);
		found.onItemClick(1);
		assertEquals(501, ((FeatureContentActivity) host.followNext(Duration.ofSeconds(3))).feature.id);
	}

	@Test
	public void aFeatureBookmarkedOnItsPageShowsInTheMenusAndTheDestinationsBookmarks() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		host.signIn(home);
		new ActivityNavigator(home, FeatureContentActivity.class, home).startFeature(501L, "巴黎的博物馆", 64L, 48.86, 2.35, null, false);
		FeatureContentActivity feature = (FeatureContentActivity) host.followNext(Duration.ofSeconds(3));
		feature.shareBar.getFavoriteButton().performClick();
		host.back();
		// The home pager is swiped by -200 before 书签 is tapped, so that entry must be on the page
		// the swipe brings into view.
		host.swipe(home.pager, -200);
		host.waitTenths(3);
		host.tap(home, "书签");
		assertEquals(1, ((FeatureBookMarkActivity) host.followNext(Duration.ofSeconds(3))).features.size());

		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity paris = (GoalActivity) host.followNext(Duration.ofSeconds(3));
		// Built by hand with type 13, the type the 书签 cell gets in the test above; the name 精华 is
		// passed as it stands.
		com.brimeto.online.shared.Cell bookmarks = new com.brimeto.online.shared.Cell();
		bookmarks.name = "精华";
		bookmarks.type = 13;
		paris.openCell(bookmarks, FeatureBookMarkActivity.class);
		FeatureBookMarkActivity saved = (FeatureBookMarkActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(1, saved.features.size());
		saved.onItemClick(0);
		assertEquals(501, ((FeatureContentActivity) host.followNext(Duration.ofSeconds(3))).feature.id);
	}

	@Test
	public void aPlacesPhotoOpensLargerAndATapClosesIt() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, PoiDetailActivity.class, home).startWithLocation(1002L, 64L, 48.86, 2.33);
		PoiDetailActivity louvre = (PoiDetailActivity) host.followNext(Duration.ofSeconds(3));
		// Only the first argument's image matters to the assertion, which checks that the larger
		// screen shows a BitmapDrawable.
		louvre.onPairSelected("louvre_paper.jpg", "XYZ");
		LargerImageActivity photo = (LargerImageActivity) host.followNext(Duration.ofSeconds(3));
		assertTrue(photo.imageView.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);

		photo.imageLayout.performClick();
		assertTrue(photo.isFinishing());
	}

	@Test
	public void theWebViewGoesBackForwardAndReloads() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity paris = (GoalActivity) host.followNext(Duration.ofSeconds(3));
		// Index 7 of cellArray1 is taken as the notes cell of the sample data, so the list must
		// hold at least eight cells.
		new ActivityNavigator(paris, TravelNotesListActivity.class, paris).startWithCell(paris.cellArray1.get(7));
		TravelNotesListActivity notes = (TravelNotesListActivity) host.followNext(Duration.ofSeconds(3));
		notes.blogList.performItemClick(null, 0, 0);
		LoadingHtmlActivity web = (LoadingHtmlActivity) host.followNext(Duration.ofSeconds(3));
		String note = web.webView.getUrl();

		// The page loads, then a link in it: the engine keeps both in its history.
		org.robolectric.shadows.ShadowWebView engine = org.robolectric.Shadows.shadowOf(web.webView);
		// The two pushes give the shadow's history the note and then the link, so back and forward
		// have an entry on either side.
		engine.pushEntryToHistory(note);
		engine.getWebViewClient().shouldOverrideUrlLoading(web.webView, "https://blog.example/more");
		engine.pushEntryToHistory("https://blog.example/more");
		web.titleBar.getPrevContainer().performClick();
		assertEquals(note, web.webView.getUrl());
		web.titleBar.getNextContainer().performClick();
		assertEquals("https://blog.example/more", web.webView.getUrl());
		web.titleBar.getRefreshContainer().performClick();
		// Refresh must load the current page again, which is the link after going forward.
		assertEquals("https://blog.example/more", engine.getLastLoadedUrl());
	}
}
