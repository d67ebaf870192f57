/*
 * Serializable extra info about a POI from one outside source: name, URI, rating and its maximum,
 * review count, description, icon and order.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class PoiMoreInfo implements Serializable{
	public long id;
	public long poiId;
	public String sourceName;
	public String sourceUri;
	public float sourceRating;
	public int sourceNumberReviews;
	public String sourceDescription;
	public int sourceMaxRating;
	public String sourceIcon;
	public int sequence;	
}
