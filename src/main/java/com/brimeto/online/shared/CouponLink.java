/*
 * Serializable link from one POI id and title to a list of coupon ids.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class CouponLink implements Serializable{
	public long poiId;
	
	public String title;
	
	public List<Integer> couponIds;
}
