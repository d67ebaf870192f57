package com.travel.activity;

import static org.junit.Assert.assertEquals;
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
		assertEquals(1002L, feature.feature.papers.get(0).poiLinks.get(0).id);
	}

	@Test
	public void aCouponOfTheListOpensWithItsDetails() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, CouponActivity.class, home).startWithContentId(64L);
		host.followNext(Duration.ofSeconds(3));
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ids.add(701);
		new ActivityNavigator(home, CouponShowActivity.class, home).startWithCouponList(ids, 64L, "奥赛博物馆");
		CouponShowActivity coupon = (CouponShowActivity) host.followNext(Duration.ofSeconds(3));
		assertEquals(1, coupon.coupons.size());
		assertEquals("奥赛博物馆九折", coupon.coupons.get(0).title);
	}

	@Test
	public void theDestinationsNotesAndVideosCellsListThemAndEachOpensInTheWebView() {
		AddCityActivity home = (AddCityActivity) host.start(Duration.ofSeconds(4));
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity goal = (GoalActivity) host.followNext(Duration.ofSeconds(3));
		com.brimeto.online.shared.Cell notesCell = null, videosCell = null;
		for (com.brimeto.online.shared.Cell cell : goal.cellArray1) {
			if (cell.type == 11) {
				notesCell = cell;
			} else if (cell.type == 12) {
				videosCell = cell;
			}
		}
		new ActivityNavigator(goal, TravelNotesListActivity.class, goal).startWithCell(notesCell);
		TravelNotesListActivity notes = (TravelNotesListActivity) host.followNext(Duration.ofSeconds(3));
		assertTrue(notes.blogs.size() > 0);
		notes.blogList.performItemClick(null, 0, 0);
		assertTrue(host.followNext(Duration.ofSeconds(3)) instanceof LoadingHtmlActivity);

		new ActivityNavigator(goal, VideoListActiviy.class, goal).startWithCell(videosCell);
		VideoListActiviy videos = (VideoListActiviy) host.followNext(Duration.ofSeconds(3));
		assertTrue(videos.poiVideos.size() > 0);
		videos.cityListView.performItemClick(null, 0, 0);
		assertTrue(host.followNext(Duration.ofSeconds(3)) instanceof LoadingHtmlActivity);
	}
}
