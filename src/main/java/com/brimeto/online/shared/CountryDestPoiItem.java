/*
 * Serializable POI list item with names, category, icon and image, a destination count, and
 * separate point counts for attractions, food, shopping and entertainment.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class CountryDestPoiItem implements Serializable{
	public long id;
	public String nameEng;
	public String nameChs;
	public String category;
	public String icon;
	public String image;
	public int destCount;
	public int pointsAttractionCount;
	public int pointsFoodCount;
	public int pointsShoppingCount;
	public int pointsEntertainmentCount;
}
