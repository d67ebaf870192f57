/*
 * Serializable desktop configuration: server locations for content data and images, and for
 * downloaded and online map images in normal and retina forms. It also holds the approval flag,
 * counts, desktop image versions and a top popular POI mark.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class DesktopInfo implements Serializable{
	public int id;
	public String downloadContentImageServer;
	public String downloadContentDataServer;
	public String downloadNormalMapImageServer;
	public String downloadRetinaMapImageServer;
	public String onlineNormalMapImageServer;
	public String onlineRetinaMapImageServer;
	public int appApproved;
	public int newFeatureCount;
	public int hasFree;
	public String desktopImage;
	public int desktopImageVersion;
	public int typeDefineVersion;
	public PoiMark topPopularPoiMark;
}
