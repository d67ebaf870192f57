/*
 * Serializable desktop settings for one POI: content image and data servers, desktop image and its
 * version, and an approval flag.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class CountryDeskTopInfo implements Serializable{
	public int id;
	public long poiId;
	public String downloadContentImageServer;
	public String desktopImage;
	public int desktopImageVersion;
	
	public int appApproved;
	public String downloadContentDataServer;
}
