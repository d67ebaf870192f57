/*
 * Serializable coupon summary: id, title, type and logo image.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class CouponItem implements Serializable{
	public int id;
	
	public String title;
	
	public int type;
	
	public String logoImage;
}
