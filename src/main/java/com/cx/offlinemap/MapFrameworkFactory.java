/*
 * Builds the map Framework used for rendering, after making sure the font and style assets exist
 * on external storage. Each call copies the font folder when DejaVuSans.ttf is missing and the
 * style folder when osm-style.xml is missing. It then constructs a new Framework from a map file,
 * the style and the base font, loads three more fonts and the coastlines map, and sets the
 * density. In city mode the map file comes from the city directory; otherwise it is map.ctm1 in
 * the unzip directory. Every call replaces the static framework rather than reusing it.
 */
package com.cx.offlinemap;

import android.content.Context;

import com.bridetra.Framework;
import com.cx.offline.CityDataLoader;
import com.brimeto.util.AppUtils;
import com.brimeto.util.Constants;

import java.io.File;

public final class MapFrameworkFactory {
	
	private static Framework framework;
	
	public static String defaultPath = "";
	
	public static Framework getFramework(long rootPoiId, Context ctx) {
		// One marker file decides for each folder; when it is missing, the whole folder is copied
		// again and files already present are overwritten.
		File fontDir = new File(MapFileUtils.getDejaVuSansPath());
		if (!fontDir.exists()) {
			MapFileUtils.copyAssetDir(ctx, "font");
		}
		File styleDir = new File(MapFileUtils.getOsmStylePath());
		if (!styleDir.exists()) {
			MapFileUtils.copyAssetDir(ctx, "style");
		}
		if (CityDataLoader.isCity()) {
			framework = new Framework(
					AppUtils.getCityDir(rootPoiId) + Constants.mapFileName, 
					MapFileUtils.getOsmStylePath(), 
					MapFileUtils.getDejaVuSansPath(),
					256, 256);
			framework.loadFont(MapFileUtils.getDroidSansFallbackPath());
			framework.loadFont(MapFileUtils.getDejaVuSansBoldPath());
			framework.loadFont(MapFileUtils.getDroidSansThaiPath());
			framework.loadMap(MapFileUtils.getCoastlinesPath());
			framework.setResolutionDpi(326);
		} else {
			if (framework == null) {
				framework = new Framework(
						MapFileUtils.getMapFilePath(rootPoiId), 
						MapFileUtils.getOsmStylePath(), 
						MapFileUtils.getDejaVuSansPath(),
						256, 256);
				framework.loadFont(MapFileUtils.getDroidSansFallbackPath());
				framework.loadFont(MapFileUtils.getDejaVuSansBoldPath());
				framework.loadFont(MapFileUtils.getDroidSansThaiPath());
				framework.loadMap(MapFileUtils.getCoastlinesPath());
				framework.setResolutionDpi(326);
			} else {
				framework = new Framework(
						MapFileUtils.getMapFilePath(rootPoiId), 
						MapFileUtils.getOsmStylePath(), 
						MapFileUtils.getDejaVuSansPath(),
						256, 256);
				framework.loadFont(MapFileUtils.getDroidSansFallbackPath());
				framework.loadFont(MapFileUtils.getDejaVuSansBoldPath());
				framework.loadFont(MapFileUtils.getDroidSansThaiPath());
				framework.loadMap(MapFileUtils.getCoastlinesPath());
				framework.setResolutionDpi(326);
			}
		}
		return framework;
	}
}
