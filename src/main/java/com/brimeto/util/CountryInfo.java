package com.brimeto.util;

import java.io.Serializable;

/**
 * One record for a home card, a download row, a city's map and offline state, or a pair entry;
 * each screen fills the fields it needs.
 */
public class CountryInfo implements Serializable {
	public String backgroundColor;
	public String bgColor;
	public int cardType;
	public int category;
	public int cityId;
	public String color;
	public long countryId;
	public int desktopType;
	public int destId;
	public String displayName;
	public long downloadProgress;
	public long downloadSize;
	public int downloadType;
	public long downloadedSize;
	public String englishName;
	public Object extra;
	public CountryInfo firstItem;
	public CountryInfo first;
	public String icon;
	public long id;
	public String imageName;
	public String imageUrl;
	public String image;
	public int isDownloaded;
	public String key;
	public long latitude;
	public int lat;
	public int level;
	public long longitude;
	public int lon;
	public int manuallyEdit;
	public int mapLayer;
	public int mapSource;
	public int mapType;
	public int mapVersion;
	public String nameChs;
	public String nameEng;
	public String name;
	public int offlineState;
	public int packageType;
	public int poiId;
	public String poiNameChs;
	public String poiNameEng;
	public int position;
	public long progress;
	public long rootPoiId;
	public int rowCount;
	public CountryInfo secondItem;
	public CountryInfo second;
	public boolean selected;
	public int sequence;
	public int sortIndex;
	public int sortOrder;
	public int sortType;
	public int sourceType;
	public int state;
	public int status;
	public String title;
	public CountryInfo travelNotes;
	public int type;
	public int updateCity;
	public CountryInfo video;
	public int zoomLevel;
}
