/*
 * Serializable pair of lists: a user's favourite POIs and favourite destinations.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class FavouritePoiSet  implements Serializable{
	public List<UserFavoritePoi>  userFavouritePoiList;
	public List<FavouriteDest> favouriteDestList;
}
