/*
 * Serializable record sent as a list by syncUserFavouritePoiV32, each carrying an embedded
 * PoiMark.
 */
package com.brimeto.online.shared;

import java.io.Serializable;

public class UserFavoritePoiV32 implements Serializable {
	public long id;
	public long userId;
	public long rootPoiId;
	public long poiId;
	public int sequence;
	public String time;
	public int operate;
	public PoiMark poiMark;
}
