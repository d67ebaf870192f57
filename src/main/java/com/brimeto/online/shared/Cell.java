/*
 * Serializable cell record. FeatureLoader matches contentId against a feature id and copies
 * imageUrl, name, poiId and rootPoiId into that Feature.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class Cell implements Serializable {
	public int id;
	public int parentId;
	public String backgroundColor;
	public String name;
	public String imageUrl;
	public int type;
	public long contentId;
	public String filter;
	public int hasFeature;
	public long poiId;
	// 0:no,1:yes
	public int manuallyEdit;
	// 初始化层和所有显示层等于本身id
	public long rootPoiId;
	public double lat;
	public double lon;
}
