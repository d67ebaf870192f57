/*
 * Map helpers built on osmdroid. They compute a bounding box and overlay items from PoiMark lists,
 * and decide each marker's state by testing on-screen overlap against the other markers. They
 * register and remove GPS and network location updates through one shared listener, and pick the
 * map type from a stored preference and the data setting. They also supply fixed tables from
 * category names to drawables and colors. currentCoordinate and lastLocation are package-visible
 * static fields that this class only reads, so they stay null until something else in the package
 * assigns them.
 */
package com.brimeto.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.cx.offline.CityDataLoader;
import com.brimeto.online.shared.LocationCoordinate2D;
import com.brimeto.online.shared.NESWBounds;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.xyz.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import map.projection.PixelProjection;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.XYZMapView;
import org.osmdroid.views.a.w;

public final class MapUtils {
	
	public static int mapZoom = 1;
	
	/**
	 * matchCategory checks these in order and returns the first substring match, so order decides
	 * ties.
	 */
	private static String[] CATEGORIES = new String[] {"Hotel", "Attraction", "Entertainment",
		"Food", "Shopping", "Transportation"};

	static LocationCoordinate2D currentCoordinate;

	/**
	 * One listener instance is shared by every start and stop call, so a single removeUpdates call
	 * detaches it from all providers registered by startLocationUpdates.
	 */
	private static LocationListener locationListener = new LocationUpdateListener();
	
	static Location lastLocation;

	/** Get bounds of place marks */
	public static BoundingBoxE6 boundsOf(List<PoiMark> places) {

		LocationCoordinate2D ne = new LocationCoordinate2D();
		LocationCoordinate2D sw = new LocationCoordinate2D();
		NESWBounds bounds = new NESWBounds();
		bounds.ne = ne;
		bounds.sw = sw;
		// An empty list skips the loop, so the box is built from whatever values a new
		// LocationCoordinate2D holds.
		int size = places.size(), i;
		PoiMark item;

		for (i = 0; i < size; i++) {
			item = places.get(i);

			// The first item seeds both corners so that later comparisons have a box to grow from.
			if (i == 0) {
				bounds.ne.latitude = item.lat;
				bounds.ne.longitude = item.lon;
				bounds.sw.latitude = item.lat;
				bounds.sw.longitude = item.lon;
			}

			// On each axis, a value at or above ne raises ne; otherwise a value below sw lowers
			// sw. Example with latitudes 10, 30, 20: after 10 both corners are 10, then 30 raises
			// ne to 30, and 20 is neither at or above 30 nor below 10, so the box stays 10..30.
			if (bounds.ne.latitude > item.lat) {
				if (bounds.sw.latitude > item.lat) {
					bounds.sw.latitude = item.lat;
				}
			} else {
				bounds.ne.latitude = item.lat;
			}

			if (bounds.ne.longitude > item.lon) {
				if (bounds.sw.longitude > item.lon) {
					bounds.sw.longitude = item.lon;
				}
			} else {
				bounds.ne.longitude = item.lon;
			}

		}

		// BoundingBoxE6 takes north, east, south and west in that order, which is why ne comes
		// before sw here.
		return new BoundingBoxE6(bounds.ne.latitude, bounds.ne.longitude,
				bounds.sw.latitude, bounds.sw.longitude);
	}

	/** convert from PoiMark to overlay items */
	public static List<w> toOverlayItems(List<PoiMark> places) {
		List<w> items = new ArrayList<w>();

		for (PoiMark data : places) {
			GeoPoint point = new GeoPoint(data.lat, data.lon);
			// nameChs is preferred; nameEng is used when nameChs is null or empty.
			String title = data.nameChs != null && !data.nameChs.equals("") ? data.nameChs
					: data.nameEng;
			w item = new w(null, data.image, data.image, title, point,
					"");
			item.b(data.type);
			item.a(data.id);
			item.a(data.lat);
			item.b(data.lon);
			item.a(data.priceLevel);
			item.b(data.rating);
			item.c(data.category);
			item.b(data.parentDest);
			item.a(data.backgroundColor);
			item.d(data.manuallyEdit);
			item.d(data.subtype);

			// Each PoiMark yields exactly one item, in the list's order.
			items.add(item);
		}

		return items;
	}

	/**
	 * arrange markers
	 * 
	 * @return Returns the markers with their display state set.
	 */
	public static List<w> layoutMarkers(final List<w> items, final XYZMapView mapView) {

		// To avoid we can't see one item
		if (AppUtils.isEmptyObject(items) == false) {
			// A list of exactly one item gets state 2 and is returned at once, because there is
			// nothing to compare it with.
			if (items.size() <= 1) {
				items.get(0).c(2);
				return items;
			}
		}

		// Mark hidden items
		List<w> results = new ArrayList<w>();

		// Every item is compared with every other item, so the cost grows with the square of the
		// list size. The outer item's screen point is projected once per outer pass.
		for (w item : items) {
			Rect rect2;

			org.osmdroid.a.a_2 location = item.f();

			Point screenPoint1 = PixelProjection.toPixels(location.a(),
					location.b(), mapView.d(), null);
			// Reset the state before comparing with the other items.
			item.c(1);

			for (w current : items) {
				if (item.equals(current)) {
					continue;
				}

				location = current.f();

				Point screenPoint2 = PixelProjection.toPixels(
						location.a(), location.b(), mapView.d(), null);

				int currentId = current.i();
				int hit = 0;

				// Find out the distance between two items.
				float distance = Math.max(Math.abs(screenPoint1.x - screenPoint2.x),
						Math.abs(screenPoint1.y - screenPoint2.y));

				// rect2 is a 225 by 276 box, scaled for the display, set around the other marker:
				// centred horizontally on its point and extending upward from it. r is the same
				// kind of box for this item, with 72 by 108.
				rect2 = new Rect(screenPoint2.x, screenPoint2.y, screenPoint2.x
						+ AppUtils.scaleByDisplay(225),
						screenPoint2.y + AppUtils.scaleByDisplay(276));
				rect2.offset(-AppUtils.scaleByDisplay(225) / 2, -AppUtils.scaleByDisplay(276));

				Rect r = new Rect(screenPoint1.x, screenPoint1.y, screenPoint1.x
						+ AppUtils.scaleByDisplay(72),
						screenPoint1.y + AppUtils.scaleByDisplay(108));
				r.offset(-AppUtils.scaleByDisplay(72) / 2, -AppUtils.scaleByDisplay(108));

				// If this item's small box lies fully inside the other marker's large box, the
				// state is 1 regardless of distance.
				if (rect2.contains(r)) {
					hit = 1;

				} else if (currentId != 0 && currentId != 1) {

					if (distance < AppUtils.scaleByDisplay(200)) {
						hit = 1;

					} else if (distance >= AppUtils.scaleByDisplay(200)) {
						hit = 2;
					}
				} else {
					if (distance < AppUtils.scaleByDisplay(200)) {
						hit = 1;

					} else if (distance >= AppUtils.scaleByDisplay(200)) {
						hit = 2;
					}
				}

				// A 1 stops the inner loop, so one close neighbour is enough. With no close
				// neighbour, the item keeps the 2 from its last comparison.
				if (hit == 1) {
					item.c(hit);
					break;
				}
				item.c(hit);
			}
			// results holds the same objects as items, in the same order, with their states
			// updated.
			results.add(item);
		}

		return results;
	}

	/**
	 * start listen location
	 * @param locationManager
	 */
	public static void startLocationUpdates(LocationManager locationManager) {
        // getProviders(true) returns only enabled providers, and only GPS and network ones are
        // registered. The 0 ms and 0 m thresholds deliver every fix, and requestLocationUpdates
        // needs a calling thread with a Looper.
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            if ((LocationManager.GPS_PROVIDER.equals(provider))
                    || (LocationManager.NETWORK_PROVIDER.equals(provider))) {
            	Log.e("tag", "mLocationListener" + locationListener);
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            }
        }

	}
	
	/**
	 * stop listen
	 * @param locationManager
	 */
	public static void stopLocationUpdates(LocationManager locationManager) {
		if (locationListener != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	/**
	 * get current map location
	 */
	public static LocationCoordinate2D getCurrentCoordinate() {
		return currentCoordinate;
	}

	/**
	 * get current map type
	 * @param context
	 */
	private static int getMapType(Context context) {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// 0 is returned when nothing has been saved yet; setMapType writes the same "mapType" key.
		return settings.getInt("mapType", 0);
	}
	
	public static void setMapType(Context context, int type) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		Editor editor = settings.edit();
		// commit writes synchronously, so the value is stored before this method returns.
		editor.putInt("mapType", type).commit();
	}

	/**
	 * Resolve the map type to use.
	 * 
	 * @return the map type; 3 when data is not allowed and no premium map is
	 *         available outside a city.
	 */
	public static int resolveMapType(Context context, CountryInfo mapService) {
		// The result stays 0 when data is off and either the place is a city or a premium map
		// service is given.
		int type = 0;
		// With data allowed, the stored type is used unchanged only for a premium service; with no
		// service or a non-premium one, it is normalized first.
		if (AppUtils.isDataAllowed(context)) {
			if (AppUtils.isEmptyObject(mapService)) {
				type = MapUtils.getMapType(context);
				type = normalizeMapType(type);
				
			} else if (!AppUtils.isPremiumType(mapService.status)) {
				type = MapUtils.getMapType(context);
				type = normalizeMapType(type);
			} else {
				type = getMapType(context);
			}

		} else {
			// With data off, 3 is chosen only outside a city when there is no service or the
			// service is not premium.
			if (CityDataLoader.isCity() == false) {
				if (AppUtils.isEmptyObject(mapService) == true
						|| AppUtils.isPremiumType(mapService.status) == false) {
					type = 3;
				}
			}
		}
		return type;
	}

	private static int normalizeMapType(int type) {
		
		// 0 becomes 0 in a city and 1 elsewhere; 1 and 2 pass through unchanged. Any other value,
		// such as a stored 3, becomes 0 without the city check, so a stored 5 comes back as 0 even
		// outside a city.
		switch (type) {
			case 0:
				type = CityDataLoader.isCity() ? 0 : 1;
				break;
			case 1:
			case 2:
				break;
			default:
				type = 0;
				break;
		}
		return type;
	}

	/**
	 * Get Icons for loading placeholders.
	 */
	public static HashMap<String, Integer> getPlaceholderIcons() {

		// A new map is built on each call. Its keys match the CATEGORIES names, so matchCategory's
		// result works as a lookup key.
		HashMap<String, Integer> icons = new HashMap<String, Integer>();

		icons.put("Hotel", R.drawable.placeholder_accommodation);
		icons.put("Attraction", R.drawable.placeholder_attraction);
		icons.put("Entertainment", R.drawable.placeholder_entertainment);
		icons.put("Food", R.drawable.placeholder_food);
		icons.put("Shopping", R.drawable.placeholder_shopping);
		icons.put("Transportation", R.drawable.placeholder_transportation);

		return icons;
	}

	public static HashMap<String, IconSet> getMarkerIcons() {

		// Each IconSet receives the _small, _normal and _l drawables of one category, in that
		// order. The keys are the same six CATEGORIES names.
		HashMap<String, IconSet> icons = new HashMap<String, IconSet>();

		icons.put("Hotel", new IconSet(R.drawable.mark_accommodation_small,
				R.drawable.mark_accommodation_normal,
				R.drawable.mark_accommodation_l));
		icons.put("Attraction", new IconSet(R.drawable.mark_attraction_small,
				R.drawable.mark_attraction_normal, R.drawable.mark_attraction_l));
		icons.put("Entertainment", new IconSet(
				R.drawable.mark_entertainment_small,
				R.drawable.mark_entertainment_normal,
				R.drawable.mark_entertainment_l));
		icons.put("Food", new IconSet(R.drawable.mark_food_small,
				R.drawable.mark_food_normal, R.drawable.mark_food_l));
		icons.put("Shopping", new IconSet(R.drawable.mark_shopping_small,
				R.drawable.mark_shopping_normal, R.drawable.mark_shopping_l));
		icons.put("Transportation", new IconSet(
				R.drawable.mark_transportation_small,
				R.drawable.mark_transportation_normal,
				R.drawable.mark_transportation_l));

		return icons;
	}

	/**
	 * Get category announce view's icons and styles.
	 */
	public static HashMap<String, ItemStyle> getCategoryIcons() {

		// Keys are the tab labels shown in the UI. Each ItemStyle gets a drawable, an ARGB color
		// and a value of 1 or 2, and a new map is built on every call.
		HashMap<String, ItemStyle> icons = new HashMap<String, ItemStyle>();

		icons.put("娱乐", new ItemStyle(R.drawable.table_icon_entertainment, 0xff8844cc, 1));
		icons.put("住宿", new ItemStyle(R.drawable.table_icon_accommodation, 0xff339933, 1));
		icons.put("景点", new ItemStyle(R.drawable.table_icon_attraction, 0xff4488cc, 1));
		icons.put("收藏", new ItemStyle(R.drawable.table_icon_favorite_ni, 0xffcc4444, 2));
		icons.put("美食", new ItemStyle(R.drawable.table_icon_food, 0xffcc8844, 1));
		icons.put("攻略", new ItemStyle(R.drawable.table_icon_info_ni, 0xffcc8844, 2));
		icons.put("概览", new ItemStyle(R.drawable.table_icon_intro, 0xff339933, 1));
		icons.put("地图", new ItemStyle(R.drawable.table_icon_map_ni, 0xff4488cc, 2));
		icons.put("附近", new ItemStyle(R.drawable.table_icon_nearby_ni, 0xffcc8844, 2));
		icons.put("购物", new ItemStyle(R.drawable.table_icon_shopping, 0xffcc4444, 1));
		icons.put("交通", new ItemStyle(R.drawable.table_icon_transportation, 0xff888888, 1));
		
		icons.put("线路", new ItemStyle(R.drawable.table_icon_route_ni, 0xffcc8844, 1));
		icons.put("优惠", new ItemStyle(R.drawable.table_icon_coupon_ni, 0xffcc4444, 2));
		icons.put("搜索", new ItemStyle(R.drawable.table_icon_search_ni, 0xff4488cc, 2));
		icons.put("书签", new ItemStyle(R.drawable.table_icon_bookmark, 0xff4488cc, 1));
		icons.put("游记", new ItemStyle(R.drawable.table_icon_blog_s, 0xffcc4444, 1));
		icons.put("视频", new ItemStyle(R.drawable.table_icon_video_s, 0xff4488cc, 1));

		return icons;
	}

	/**
	 * The match is a case-sensitive substring test, and the first hit in CATEGORIES order wins.
	 * Null or no match gives "Attraction"; for example, "FoodCourt" returns "Food".
	 */
	public static String matchCategory(String type) {
		if (type != null) {
			for (int i = 0; i < CATEGORIES.length; i++) {
				if (type.contains(CATEGORIES[i])) {
					return CATEGORIES[i];
				}
			}
		}
			
			return "Attraction";
	}

	/**
	 * check if the two coordinate is near
	 */
	public static boolean isNear(LocationCoordinate2D currentCoordinate2,
			double lat2, double lng2) {
		boolean isLocationEnabled = false;
		// A null coordinate is never near, so this returns false before any location fix exists.
		if (currentCoordinate2 != null) {
			double lat1 = currentCoordinate2.latitude;
			double lng1 = currentCoordinate2.longitude;
			//call static method of GPS utility to get distance between two points
			double distance = android.support.v4.a.a_2.getDistance(lat1, lng1, lat2, lng2);
			// Near only when the absolute distance is below Constants.nearbyDistance.
			if (Math.abs(distance) < Constants.nearbyDistance) {
				isLocationEnabled = true;

				lat1 = currentCoordinate2.latitude;
				 lng1 = currentCoordinate2.longitude;
			}
		}
		return isLocationEnabled;
	}

	/**
	 * Returns the last known location.
	 */
	public static Location getLastLocation() {
		return lastLocation;
	}

	/**
	 * Only an exact, case-sensitive "Dest" returns true; blank input returns false.
	 */
	public static boolean isDestination(String part) {
		if (!HtmlTextUtils.isBlank(part)) {
			if (part.equals("Dest")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Get Tab icons.
	 */
	public static HashMap<String, ItemStyle> getCategoryIconsNi() {

		// Keys and colors match getCategoryIcons except that there is no 搜索 entry, and most keys
		// use their _ni drawables instead.
		HashMap<String, ItemStyle> icons = new HashMap<String, ItemStyle>();

		icons.put("娱乐", new ItemStyle(R.drawable.table_icon_entertainment_ni, 0xff8844cc, 1));
		icons.put("住宿", new ItemStyle(R.drawable.table_icon_accommodation_ni, 0xff339933, 1));
		icons.put("景点", new ItemStyle(R.drawable.table_icon_attraction_ni, 0xff4488cc, 1));
		icons.put("收藏", new ItemStyle(R.drawable.table_icon_favorite_ni, 0xffcc4444, 2));
		icons.put("美食", new ItemStyle(R.drawable.table_icon_food_ni, 0xffcc8844, 1));
		icons.put("攻略", new ItemStyle(R.drawable.table_icon_info_ni, 0xffcc8844, 2));
		icons.put("概览", new ItemStyle(R.drawable.table_icon_intro_ni, 0xff339933, 1));
		icons.put("地图", new ItemStyle(R.drawable.table_icon_map_ni, 0xff4488cc, 2));
		icons.put("附近", new ItemStyle(R.drawable.table_icon_nearby_ni, 0xffcc8844, 2));
		icons.put("购物", new ItemStyle(R.drawable.table_icon_shopping_ni, 0xffcc4444, 1));
		icons.put("交通", new ItemStyle(R.drawable.table_icon_transportation_ni, 0xff888888, 1));
		
		icons.put("线路", new ItemStyle(R.drawable.table_icon_route_ni, 0xffcc8844, 1));
		icons.put("优惠", new ItemStyle(R.drawable.table_icon_coupon_ni, 0xffcc4444, 2));
		icons.put("书签", new ItemStyle(R.drawable.table_icon_bookmark, 0xff4488cc, 1));
		icons.put("游记", new ItemStyle(R.drawable.table_icon_blog_s, 0xffcc4444, 1));
		icons.put("视频", new ItemStyle(R.drawable.table_icon_video_s, 0xff4488cc, 1));

		return icons;
	}
}
