/*
 * Copies a bundled asset into a per-city directory and builds a fixed five-entry list of
 * CountryInfo menu items, the second of which is filled from a PlaceRecord. saveFile opens the
 * asset, creates the city directory when it is absent, streams the bytes across in 1 KB chunks,
 * and closes both streams whatever happens. saveFileAsync only delegates to saveFile. buildItems
 * also writes the place's title into the static region field as a side effect.
 */
package com.cx.offline;

import android.content.Context;

import com.cx.model.PlaceRecord;
import com.brimeto.util.AppUtils;
import com.brimeto.util.CountryInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class CityDataLoader {
	/**
	 * Overwritten by every buildItems call with that place's title; being static, it is shared by
	 * all callers.
	 */
	public static String region = "";
	
	public static boolean isCity() {
		return "city".equals("world");
	}
	
	public static boolean isCountry() {
		return "country".equals("world");
	}
	
	public static void saveFile(final Context ctx, final String folder, final String fileName, final long cityId) {
		InputStream in = AppUtils.openAsset(ctx, folder, fileName);
		OutputStream out = null;
		
		try {
			File f = new File(AppUtils.getCityDir(cityId));
			// Creates the parent first and then the full path with mkdirs, so the target directory
			// exists before the output stream opens; the mkdir results are not checked.
			if (!f.exists()) {
				File d = f.getParentFile();
				
				if (!d.exists()) d.mkdir();
				f.mkdirs();
			}
			
			// FileOutputStream creates or truncates fileName inside the city directory; if it
			// cannot be opened, the exception is printed and no copy happens.
			out = new FileOutputStream(AppUtils.getCityDir(cityId) + "/" + fileName);
			
			copyStream(in, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Output is closed before input, and each close has its own catch, so a failure
			// closing one stream still lets the other close.
			if (!AppUtils.isEmptyObject(out)) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
			if (!AppUtils.isEmptyObject(in)) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Runs saveFile directly on the calling thread, so it returns only after the copy has finished
	 * or failed.
	 */
	public static void saveFileAsync(final Context ctx, final String folder, final String fileName, final long cityId) {
		saveFile(ctx, folder, fileName, cityId);
	}
	
	/**
	 * Copies the contents of the input stream to the output stream.
	 */
	private static void copyStream(final InputStream in, final OutputStream out) throws IOException {
		// When AppUtils reports the input as empty, nothing is written, and the file saveFile just
		// opened is left with zero bytes.
		if (!AppUtils.isEmptyObject(in)) {
			byte[] buffer = new byte[1024];
			int len;
			
			// read returns -1 at end of stream; only len bytes are written each pass, so a final
			// short read of, say, 300 bytes copies no stale bytes from the buffer.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		}
	}
	
	/**
	 * Returns the items in sequence order 1 to 5: city, the given place, then guide, travel and
	 * video; every field outside the place entry is a fixed constant.
	 */
	public static List<CountryInfo> buildItems(final PlaceRecord place) {
		List<CountryInfo> items = new ArrayList<CountryInfo>();
		
		CountryInfo city = new CountryInfo();
		city.id = AppUtils.getDefaultContentId();
		city.sequence = 1;
		city.poiNameEng = "city";
		city.poiNameChs = "城市";
		city.backgroundColor = "0x4488CC";
		city.icon = "icon_city.png";
		city.status = 0;
		city.lat = 488566131;
		city.lon = 23522219;
		city.level = 1;
		city.type = 14;
		
		// Side effect: callers reading region afterwards see this place's title.
		region = place.title;
		
		// Maps PlaceRecord onto CountryInfo: startTime becomes the id, address and title the two
		// names, note the background color and website the icon.
		CountryInfo poi = new CountryInfo();
		poi.id = place.startTime;
		poi.sequence = 2;
		poi.poiNameEng = place.address;
		poi.poiNameChs = place.title;
		poi.backgroundColor = place.note;
		poi.icon = place.website;
		poi.status = 0;
		// If latitude and longitude are floating-point values, the cast drops the fraction, so
		// 48.85 becomes 48.
		poi.lat = (long) place.latitude;
		poi.lon = (long) place.longitude;
		poi.level = 1;
		poi.type = 2;
		
		CountryInfo guide = new CountryInfo();
		guide.id = AppUtils.getDefaultPoiId();
		guide.sequence = 3;
		guide.poiNameEng = "Paris";
		guide.poiNameChs = "攻略";
		guide.backgroundColor = "0x4488CC";
		guide.icon = "table_icon_info_ni_country.png"; // country information icon
		guide.status = 0;
		guide.lat = 488566131;
		guide.lon = 23522219;
		guide.level = 1;
		guide.type = 15;
		
		// The travel and video entries share id 64 and set no icon, so their icon keeps whatever
		// CountryInfo starts with.
		CountryInfo travel = new CountryInfo();
		travel.id = 64;
		travel.sequence = 4;
		travel.poiNameEng = "Paris";
		travel.poiNameChs = "游记";
		travel.backgroundColor = "0xCC8844";
		travel.status = 0;
		travel.lat = 488566131;
		travel.lon = 23522219;
		travel.level = 1;
		travel.type = 11;
		
		CountryInfo video = new CountryInfo();
		video.id = 64;
		video.sequence = 5;
		video.poiNameEng = "Paris";
		video.poiNameChs = "视频";
		video.backgroundColor = "0xCC8844";
		video.status = 0;
		video.lat = 488566131;
		video.lon = 23522219;
		video.level = 1;
		video.type = 12;
		
		items.add(city);
		items.add(poi);
		items.add(guide);
		items.add(travel);
		items.add(video);
		
		return items;
	}
}
