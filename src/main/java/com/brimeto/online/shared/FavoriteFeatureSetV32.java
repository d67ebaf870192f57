/*
 * Serializable list of UserFavoriteFeature entries, tagged with an int version.
 */
package com.brimeto.online.shared;

import java.io.Serializable;
import java.util.List;

public class FavoriteFeatureSetV32 implements Serializable{
	public int version;
	public List<UserFavoriteFeature>  favoriteFeatures;
}
