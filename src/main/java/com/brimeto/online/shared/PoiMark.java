/*
 * Serializable POI marker with names, icon, image, category, type and subtype, price and rating,
 * parent destination, buy status, distance, coupon flag and coordinates.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class PoiMark implements Serializable  {
	/**
	 * PoiMarkIdKey, exposed as KeyUtils.poiMarkKey, keys marks by this id, so joinIds skips marks
	 * whose id is zero or less.
	 */
	public long id;
	public String nameEng;
	public String nameChs;
	// 绿，灰，黄，蓝，粉，靛蓝(墙，食物，购物，娱乐，优惠活动)
	public String icon;
	public String image;
	public String category;
	public String type;
	public String subtype;
	// for search
	public String urlIdentifier;
	public int priceLevel;
	public int rating;
	public long parentDest;
	public String backgroundColor;
	public double avgPrice;
    //0 buy free 1buy 2download
	public int buyStatus;
	// for top popular poi
	public String bookingUrl;
	public double distince;
	public boolean hasCoupon;
	// 0:no,1:yes
	public int manuallyEdit;
	public double lat;
	public double lon;
}
