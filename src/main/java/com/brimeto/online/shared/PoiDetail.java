/*
 * Serializable POI detail: contact, category, hours, prices, tips and transport text, coordinates,
 * ratings, stations, routes, coupon data and outside source links with their ratings.
 * TransportLinkKey reads type and keys the POI only when type contains "Transportation".
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class PoiDetail implements Serializable{
	public String address;
	
	public String phone;
	
	public String website;
	
	public String category;
	
	public String hours;
	
	public String prices;
	
	public String tips;
	
	public String transportation;
	
	public String type;
	
	public String subtype;
	
	public double lat;
	
	public double lon;
	
	public int priceLevel;
	
	public int rating;
	public String bookingUrl;
	public List<PoiStation> poiStations;
	public List<RouteLink> routeLinks;
	public CouponLink couponLink;
	public long sequence;
	public boolean hasCoupon;
	
	/**
	********************More Info*******************
	 */
	public String wikiPoiUri;
	public String wikiPoiDescription;
	public String tripadvisorPoiUri;
	public float tripadvisorPoiRating;
	public int tripadvisorPoiNumberReviews;
	/**
	 * The default maximum ratings are 5 here, 10 for booking and 3 for frommers. They are plain
	 * mutable fields, so a sender can overwrite them.
	 */
	public int tripadvisorMaxRating = 5;
	public String bookingPoiUri;
	public float bookingPoiRating;
	public int bookingPoiNumberReviews;
	public int bookingMaxRating = 10;
	public String lonelyplanetPoiUri;
	public String lonelyplanetPoiDescription;
	public String frommersPoiUri;
	public String frommersPoiDescription;
	public int frommersPoiRating;
	public int frommersMaxRating = 3;
	/**
	 * @poi cell link 帖子
	 */
	public List<CellLink> cellLinks;
	
}
