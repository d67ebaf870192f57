/*
 * Serializable coupon with start and end times kept as strings, display order, root POI, linked
 * POIs, and image and text fields; CouponIdKey keys it by id.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class Coupon implements Serializable{

	public int id;
	public String title;
	public int type;
	public String startTime;
	public String endTime;
	public int sequence;
	public long rootPoiId;
	public List<PoiLink> poiLinks;
	public String displayImage;
	public String functionDesc;
	public String logoImage;
	public String shortDesc;
	public String conditionDesc;
	public String printFile;
}
