/*
 * Serializable video entry for a POI, with URL, title, image, source, hide flag, order and edit
 * status.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class PoiVideo implements Serializable{
	public long id;
	public long poiId;
	public String url;
	public String title;
	public String image;
	public String sourceName;
	public int hide;
	public int sequence;
	public int editStatus;
}
