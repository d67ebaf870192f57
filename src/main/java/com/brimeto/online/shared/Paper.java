/*
 * Serializable paper. FeatureLoader leaves poiLinks null unless at least one POI row names this
 * paper.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class Paper implements Serializable {
	public int id;
	public String title;
	public String desc;
	public String imageUrl;
	public String imageAuthor;
	public List<PoiLink> poiLinks;
}
