/*
 * Holds the same two lists as FavouritePoiSet, but uses UserFavoritePoiV32 entries and adds an int
 * version.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class FavouritePoiSetV32 implements Serializable{
	public List<UserFavoritePoiV32>  userFavouritePoiList;
	public List<FavouriteDest> favouriteDestList;
	public int version;
}
