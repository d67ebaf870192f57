package com.brimeto.util;

import java.io.Serializable;

/**
 * One record for a home card, a download row, a city's map and offline state, or a pair entry;
 * each screen fills the fields it needs.
 */
public class CountryInfo implements Serializable {
	public String backgroundColor;
	public long downloadSize;
	public int downloadType;
	public CountryInfo first;
	public String icon;
	public long id;
	public String image;
	public long lat;
	public int level;
	public long lon;
	public int manuallyEdit;
	public int packageType;
	public String poiNameChs;
	public String poiNameEng;
	public long progress;
	public int rowCount;
	public CountryInfo second;
	public boolean selected;
	public int sequence;
	public int status;
	public int type;
	public int updateCity;
}
