package com.travel.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.brimeto.online.shared.Cell;
import com.brimeto.util.ActivityNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.views.XYZMapView;
import org.osmdroid.views.a.m;
import org.osmdroid.views.a.n;
import org.osmdroid.views.a.p;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
	private final AppHost host = new AppHost();

	private void tap(XYZMapView map, p marker) {
		Point at = map.c().a(marker.e(), null);
		long now = SystemClock.uptimeMillis();
		// Just above the point: markers hang from it.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y - 4, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y - 4, 0));
		for (int i = 0; i < 5; i++) {
			host.pause(100);
		}
	}

	static MapActivity destinationMap(AppHost host, AddCityActivity home) {
		new ActivityNavigator(home, GoalActivity.class, home).startGoal(64L, "巴黎");
		GoalActivity paris = (GoalActivity) host.followNext(Duration.ofSeconds(4));
		for (Cell cell : paris.cellArray1) {
			if (cell.type == 2) {
				paris.onItem(cell);
			}
		}
		return (MapActivity) host.followNext(Duration.ofSeconds(4));
	}

	@Test
	public void theDestinationMapShowsItsPlacesAndASecondTapOpensOne() {
		MapActivity map = destinationMap(host, (AddCityActivity) host.start(Duration.ofSeconds(4)));

		m<p> markers = null;
		for (n overlay : map.mapView.g()) {
			if (overlay instanceof m) {
				markers = (m<p>) overlay;
			}
		}
		assertEquals(3, markers.b_());

		p louvre = null;
		for (int i = 0; i < markers.b_(); i++) {
			if (markers.b(i).f == 1002L) {
				louvre = markers.b(i);
			}
		}
		tap(map.mapView, louvre);
		tap(map.mapView, louvre);
		Intent detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(PoiDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1002L, detail.getLongExtra("poiLinkId", 0));
	}
}
