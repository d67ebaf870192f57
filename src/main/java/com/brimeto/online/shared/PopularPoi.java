/*
 * Serializable pair of POI item lists: all items and the popular ones.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class PopularPoi implements Serializable{
	public List<CountryDestPoiItem> poiList;
	public List<CountryDestPoiItem> popularPoiList;
}
