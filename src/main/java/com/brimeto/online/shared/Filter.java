/*
 * Serializable search filter: location, zoom level, keyword, type and subtype, price, rating and
 * distance as strings, and a category id.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class Filter implements Serializable {
	public Location location;
	public float zoomLevel;
	public String keyword;
	public String type;
	public String subtype;
	public String priceLevel;
	public String rating;
	public String distance;
	public long belongCategory;
}
