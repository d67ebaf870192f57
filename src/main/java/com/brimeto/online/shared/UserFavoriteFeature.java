/*
 * Serializable record that the favourite-feature sync calls in RemoteApi send and decode as JSON
 * lists, keyed by these field names.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class UserFavoriteFeature implements Serializable {
	public long id;
	public long userId;
	public int featureId;
	public long rootPoiId;
	public long poiId;
	public int sequence;
	public String title;
	public String image;
	public String poiNameChs;
	public String time;
	public int operate;
}
