/*
 * Serializable minimal POI reference; FeatureLoader fills every field from a PoiLinkRow.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class PoiLink implements Serializable  {
	public long id;
	public String nameEng;
	public String nameChs;
	public String category;
	public long parentDest;
	
}
